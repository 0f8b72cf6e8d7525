/*
 * Gets latitude and longitude strings from LegendJsBridge.setLocationData, unchanged.
 */
package com.main.world.legend.view;

public interface MapLocationListener {
    void onShowLocation(String lat, String lng);
}
