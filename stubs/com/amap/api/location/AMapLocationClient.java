// Stand-in for the AMap location SDK's AMapLocationClient: hands on to Android's LocationManager.
// Each fix is the system's last known location (GPS, then network), delivered on the main looper;
// without the one-shot option it repeats every 2 s until stopLocation.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** Error codes: no permission to read the location, no location known. */
    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_FIX = 13;
    private static final long INTERVAL_MS = 2000;

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, INTERVAL_MS);
            }
            AMapLocation location = readLocation();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Unlike the AMap SDK, which computes fixes with its own positioning, this stub only passes on
     * Android's last known GPS or network location. Without such a location already known, each
     * callback carries error 13 and no position.
     */
    private AMapLocation readLocation() {
        AMapLocation result;
        try {
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            result = last != null ? new AMapLocation(last) : new AMapLocation("lbs");
            result.setErrorCode(last != null ? 0 : ERROR_NO_FIX);
        } catch (SecurityException e) {
            result = new AMapLocation("lbs");
            result.setErrorCode(ERROR_NO_PERMISSION);
        }
        return result;
    }
}
