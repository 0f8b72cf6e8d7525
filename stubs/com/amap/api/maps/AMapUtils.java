package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/*
 * Stand-in for the AMap map SDK (no registry serves it): a plain replacement written from this
 * app's calls. It draws no map; the camera, markers and settings are kept in memory.
 */
public class AMapUtils {

    /** Great-circle distance between two points, in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        double r = 6371000.0;
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * r * Math.asin(Math.min(1.0, Math.sqrt(h))));
    }
}
