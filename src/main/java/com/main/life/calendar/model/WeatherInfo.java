/*
 * Weather entry read from one JSON object. Missing fields become 0 or empty strings, and only
 * time, weather and type have getters.
 */
package com.main.life.calendar.model;

import org.json.JSONObject;

public class WeatherInfo {
    private long time;
    private String weather;
    private String type;
    private String areaId;
    private String air;
    private String url;

    public WeatherInfo(JSONObject json) {
        // WeatherListResponse looks entries up by this time value.
        time = json.optLong("time");
        weather = json.optString("weather");
        areaId = json.optString("areaid");
        air = json.optString("air");
        url = json.optString("url");
        type = json.optString("type");
    }

    public String getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public String getWeather() {
        return weather;
    }
}
