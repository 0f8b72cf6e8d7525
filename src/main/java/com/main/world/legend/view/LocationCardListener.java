/*
 * Gets name, int coordinates and key from LegendJsBridge's integer showLocationLongitudeLatitudeII
 * overload.
 */
package com.main.world.legend.view;

public interface LocationCardListener {
    void onShowLocation(String name, int lat, int lng, String key);
}
