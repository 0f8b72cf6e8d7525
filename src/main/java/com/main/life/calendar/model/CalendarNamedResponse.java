/*
 * Response carrying a name given at construction; parseData reads nothing, so only the common
 * fields come from JSON.
 */
package com.main.life.calendar.model;

import org.json.JSONObject;

public class CalendarNamedResponse extends CalendarBaseResponse {
    String name;

    public CalendarNamedResponse(String name) {
        this.name = name;
    }

    public CalendarNamedResponse(int errorCode, String errorMessage, String name) {
        super(errorCode, errorMessage);
        this.name = name;
    }

    @Override
    protected void parseData(JSONObject json) {
    }
}
