// Stand-in for the AMap 3D map SDK's OfflineMapCity: a city whose offline map can be downloaded.
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {
    private String city;
    private long size;

    public String getCity() {
        return city;
    }

    public long getSize() {
        return size;
    }
}
