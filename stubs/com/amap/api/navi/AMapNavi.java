// Stand-in for the AMap navigation SDK's AMapNavi: no route engine. It keeps the listeners and the last
// route request; planning succeeds whenever a start and an end point are given, and the listeners hear
// the outcome (and the start of navigation) on the main looper.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    /** Error code for a request without a start or an end point. */
    private static final int ERROR_NO_POINTS = 2;

    private static AMapNavi instance;

    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private AMapNaviPath naviPath;
    private int strategy;
    private int routeCount;
    private boolean navigating;

    private interface Call {
        void on(AMapNaviListener listener);
    }

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** The stand-in's own strategy number: one bit per preference; avoiding and preferring highways conflict. */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        if (avoidHighway && prioritiseHighway) {
            throw new IllegalArgumentException("avoidHighway and prioritiseHighway conflict");
        }
        return (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)
                | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            notifyListeners(listener -> listener.onCalculateRouteFailure(ERROR_NO_POINTS));
            return false;
        }
        this.naviPath = new AMapNaviPath(from.get(0), to.get(to.size() - 1));
        this.strategy = strategy;
        final int[] routeIds = {++routeCount};
        notifyListeners(listener -> listener.onCalculateRouteSuccess(routeIds));
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    public boolean startNavi(final int type) {
        if (naviPath == null) {
            return false;
        }
        navigating = true;
        notifyListeners(listener -> listener.onStartNavi(type));
        return true;
    }

    public void stopNavi() {
        navigating = false;
    }

    private void notifyListeners(final Call call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                call.on(listener);
            }
        });
    }
}
