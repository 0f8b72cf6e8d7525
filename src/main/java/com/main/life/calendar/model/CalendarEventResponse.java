/*
 * Single-event response; parseData reads only cal_id and time, and never reads subject.
 */
package com.main.life.calendar.model;

import org.json.JSONObject;

public class CalendarEventResponse extends CalendarBaseResponse {
    public String subject;
    public String calendarId;
    private long time;

    public CalendarEventResponse() {
        super();
    }

    public CalendarEventResponse(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    @Override
    protected void parseData(JSONObject json) {
        calendarId = json.optString("cal_id");
        // A missing "time" becomes 0.
        time = json.optLong("time");
    }

    public String getSubject() {
        return subject;
    }

    public String getCalId() {
        return calendarId;
    }

    public long getTime() {
        return time;
    }
}
