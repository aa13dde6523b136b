// Stand-in for the AMap 3D map SDK's Marker: a marker kept in the in-memory AMap; its info window
// is shown through the map.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/**
 * The constructor reads only position, icon and zIndex from the options, and rotateAngle is stored
 * but never applied. In AMap, the marker shows these settings on the map.
 */
public class Marker {
    private final AMap map;
    private final String id;
    private LatLng position;
    private BitmapDescriptor icon;
    private String snippet;
    private float zIndex;
    private float rotateAngle;
    private boolean visible = true;
    private boolean infoWindowShown;
    private Object object;
    private int pixelX = -1;
    private int pixelY = -1;

    public Marker(AMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        this.position = options.position;
        this.icon = options.icon;
        this.zIndex = options.zIndex;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /**
     * This only stores the pixel pair, which nothing here reads, so getPosition and the map stay
     * unchanged. In AMap, the marker is fixed at that screen point.
     */
    public void setPositionByPixels(int x, int y) {
        pixelX = x;
        pixelY = y;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        if (infoWindowShown) {
            infoWindowShown = false;
            map.hideInfoWindow(this);
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        hideInfoWindow();
        map.removeMarker(this);
    }
}
