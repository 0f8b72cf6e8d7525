package com.main.world.circle.activity;

/**
 * Shows the chosen city string for an expected-city type.
 */
public interface ShowExpectCityListener {
    /**
     * 期望城市显示城市
     *
     * @param types
     * @param city_str
     */
    void onShowExpectCity(String types, String city_str);
}
