package com.amap.api.maps.model;

/*
 * Stand-in for the AMap map SDK (no registry serves it): a plain replacement written from this
 * app's calls. It draws no map; the camera, markers and settings are kept in memory.
 */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
