/*
 * Response whose text comes only through setText; parseData reads nothing, so only the common
 * fields come from JSON.
 */
package com.main.life.calendar.model;

import org.json.JSONObject;

public class CalendarTextResponse extends CalendarBaseResponse {
    private String text;

    @Override
    protected void parseData(JSONObject json) {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
