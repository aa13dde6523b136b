// Stand-in for the AMap 3D map SDK's OfflineMapManager: no map server. The cities come from
// stubs/data/amap-offline-cities.json (none if the file is absent); download and remove change a
// city's state, kept per process so that every manager sees it, and call the listener on the main looper.
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class OfflineMapManager {
    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String cityName);

        void onCheckUpdate(boolean hasNew, String name);

        void onRemove(boolean success, String name, String describe);
    }

    /** Download states reported to onDownload: failed (no such city), done. */
    private static final int STATUS_ERROR = -1;
    private static final int STATUS_SUCCESS = 4;

    private static List<OfflineMapCity> cities;
    private static final Set<String> downloaded = new LinkedHashSet<>();

    private final OfflineMapDownloadListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.listener = listener;
    }

    private static synchronized List<OfflineMapCity> cities() {
        if (cities == null) {
            cities = new ArrayList<>();
            Path file = Paths.get("stubs/data/amap-offline-cities.json");
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    cities.addAll(Arrays.asList(new Gson().fromJson(reader, OfflineMapCity[].class)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cities;
    }

    public ArrayList<OfflineMapCity> getOfflineMapCityList() {
        return new ArrayList<>(cities());
    }

    public ArrayList<OfflineMapCity> getDownloadOfflineMapCityList() {
        ArrayList<OfflineMapCity> result = new ArrayList<>();
        for (OfflineMapCity city : cities()) {
            if (downloaded.contains(city.getCity())) {
                result.add(city);
            }
        }
        return result;
    }

    public void downloadByCityName(final String cityName) {
        boolean known = false;
        for (OfflineMapCity city : cities()) {
            known |= city.getCity().equals(cityName);
        }
        if (known) {
            downloaded.add(cityName);
        }
        final int status = known ? STATUS_SUCCESS : STATUS_ERROR;
        handler.post(() -> {
            if (listener != null) {
                listener.onDownload(status, status == STATUS_SUCCESS ? 100 : 0, cityName);
            }
        });
    }

    public void remove(final String cityName) {
        final boolean removed = downloaded.remove(cityName);
        handler.post(() -> {
            if (listener != null) {
                listener.onRemove(removed, cityName, removed ? "" : "not downloaded");
            }
        });
    }

    /** Releases the manager: the listener hears none of the calls not yet delivered. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
