/*
 * Indexes weather entries from the "data" array by their time value, for exact lookup.
 */
package com.main.life.calendar.model;

import android.util.LongSparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherListResponse extends CalendarBaseResponse {
    private LongSparseArray<WeatherInfo> weatherByTime = new LongSparseArray<>();

    public WeatherListResponse() {
        super();
    }

    public WeatherListResponse(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    @Override
    protected void parseData(JSONObject json) throws JSONException {
        parseWeatherList(json.optJSONArray("data"));
    }

    private void parseWeatherList(JSONArray list) throws JSONException {
        // A missing array leaves the index empty.
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            // getJSONObject throws JSONException for an entry that is not an object, and the
            // exception propagates out of parseData.
            JSONObject item = list.getJSONObject(i);
            WeatherInfo info = new WeatherInfo(item);
            // put replaces, so a later entry with the same time wins.
            weatherByTime.put(info.getTime(), info);
        }
    }

    public WeatherInfo getWeather(long time) {
        // Needs the exact time key and returns null for any other value.
        return weatherByTime.get(time);
    }
}
