/*
 * Wraps a NoDataResponse and posts it on the default EventBus. Subscribers call getJson to receive
 * the response's JSON, which is re-serialized through org.json when it parses.
 */
package com.main.life.calendar.event;

import android.text.TextUtils;

import com.common.log.Logger;
import com.main.life.calendar.model.NoDataResponse;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class CalendarJsonEvent {

    NoDataResponse model;

    private CalendarJsonEvent(NoDataResponse response) {
        model = response;
    }


    /**
     * Round-tripping through JSONObject yields its compact form, for example "{ \"a\" : 1 }"
     * becomes "{\"a\":1}". For null or empty input, or text that fails to parse (the failure is
     * logged), the raw string is returned unchanged.
     */
    public String getJson() {
        String json = model.getJson();

        try {
            if (!TextUtils.isEmpty(json)) {

                JSONObject o = new JSONObject(json);
                return o.toString();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }

        return json;
    }

    public static void post(NoDataResponse response) {

        CalendarJsonEvent event = new CalendarJsonEvent(response);
        EventBus.getDefault().post(event);
    }
}
