package com.amap.api.maps.model;

/*
 * Stand-in for the AMap map SDK (no registry serves it): a plain replacement written from this
 * app's calls. It draws no map; the camera, markers and settings are kept in memory.
 */
public class MyLocationStyle {
    private BitmapDescriptor myLocationIcon;
    private int strokeColor;
    private float strokeWidth;
    private int radiusFillColor;
    private int myLocationType;
    private boolean showMyLocation = true;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
