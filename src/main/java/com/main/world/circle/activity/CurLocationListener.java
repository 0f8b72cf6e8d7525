/*
 * Callback handed a city name string through onResult.
 */
package com.main.world.circle.activity;

public interface CurLocationListener {
    /**
     * 当前位置
     * @param cityName
     */
    void onResult(String cityName);
}
