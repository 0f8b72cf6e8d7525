/*
 * Fetches weather through the calendar endpoint without a context. Each parsed result is kept in a
 * static field, which clearCachedWeather empties.
 */
package com.main.life.calendar.request;

import com.main.life.calendar.model.WeatherListResponse;
import com.oblefen.androidclient.R;

public class WeatherRequest extends CalendarRequest<WeatherListResponse> {

    // Last successfully parsed weather, shared by all instances
    private static WeatherListResponse cachedWeather;

    protected WeatherRequest() {
        // The instance is built with a null context, and the constructor is protected, so only
        // subclasses or this package can create one.
        super(null);
    }

    public static void clearCachedWeather() {
        cachedWeather = null;
    }

    protected WeatherListResponse errorMessage(int status, String content) {
        // The assignment and the return happen in one step, so the cache always holds the latest
        // parsed reply.
        return cachedWeather = (WeatherListResponse) new WeatherListResponse().parseJson(content);
    }

    protected WeatherListResponse parseFailure(int status, String message) {
        return new WeatherListResponse(status, message);
    }

    @Override
    protected int getApiStringId() {
        return R.string.api_calendar_get_weather;
    }
}
