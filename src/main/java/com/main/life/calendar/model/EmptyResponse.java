/*
 * Response whose data payload is ignored, since parseData does nothing with it.
 */
package com.main.life.calendar.model;

import org.json.JSONObject;

public class EmptyResponse extends CalendarBaseResponse {
    @Override
    protected void parseData(JSONObject data) {

    }
}
