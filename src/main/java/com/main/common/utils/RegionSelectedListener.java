/*
 * Receives the chosen region as a JSON string of ids and names, its space-separated description,
 * and the city id.
 */
package com.main.common.utils;

public interface RegionSelectedListener {

    void onRegionSelected(String code, String desc, String cityId);

}
