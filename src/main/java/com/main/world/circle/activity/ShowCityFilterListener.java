/*
 * Callback given a position, key and name for showing a city choice.
 */
package com.main.world.circle.activity;

/**
 * 城市
 */
public interface ShowCityFilterListener {
    void onShowCity(int postion, String key, String name);
}
