/*
 * Response that keeps no payload: both constructors pass straight to the base class, and parseData
 * ignores the data object.
 */
package com.main.life.calendar.model;

import org.json.JSONObject;

public class NoDataResponse extends CalendarBaseResponse {

    public NoDataResponse() {
        super();
    }

    public NoDataResponse(int errCode, String errMsg) {
        super(errCode, errMsg);
    }

    @Override
    protected void parseData(JSONObject data) {

    }
}
