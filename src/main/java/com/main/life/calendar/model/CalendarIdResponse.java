/*
 * Response that parses only cal_id into calId; name and color stay null unless assigned directly.
 */
package com.main.life.calendar.model;

import org.json.JSONObject;

public class CalendarIdResponse extends CalendarBaseResponse {
    public String calId;
    public String name;
    public String color;

    public CalendarIdResponse() {
        super();
    }

    public CalendarIdResponse(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    @Override
    protected void parseData(JSONObject json) {
        calId = json.optString("cal_id");
    }
}
