// Stand-in for the AMap search SDK's Inputtips: no search server. The keyword is matched against the
// place names in stubs/data/amap-places.json (none if the file is absent); with the city limit on,
// only places whose district names the query's city. Matches reach the listener on the main looper
// with code 1000 (success).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.google.gson.Gson;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    private static class Place {
        String name;
        String district;
        double lat;
        double lng;
    }

    private static Place[] places;

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    private static synchronized Place[] places() {
        if (places == null) {
            places = new Place[0];
            Path file = Paths.get("stubs/data/amap-places.json");
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    places = new Gson().fromJson(reader, Place[].class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return places;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final ArrayList<Tip> tips = new ArrayList<>();
        String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim();
        for (Place place : places()) {
            boolean inCity = !query.getCityLimit() || query.getCity() == null || place.district.contains(query.getCity());
            if (!keyword.isEmpty() && inCity && place.name.contains(keyword)) {
                tips.add(new Tip(place.name, place.district, new LatLonPoint(place.lat, place.lng)));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetInputtips(tips, 1000);
            }
        });
    }
}
