/*
 * Gets JSON from LegendJsBridge.selectWeather, unchanged.
 */
package com.main.world.legend.view;

public interface WeatherSelectListener {
    void selectWeather(String json);
}
