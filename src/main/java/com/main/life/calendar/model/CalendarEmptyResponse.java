/*
 * Response that carries only the common state, code and message; parseData reads nothing from the
 * body.
 */
package com.main.life.calendar.model;

import org.json.JSONObject;

public class CalendarEmptyResponse extends CalendarBaseResponse {

    public CalendarEmptyResponse() {
        super();
    }

    public CalendarEmptyResponse(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    @Override
    protected void parseData(JSONObject json) {

    }
}
