/*
 * Reads times and is_first from the payload; a missing times gives 0, and a missing or non-boolean
 * is_first gives false.
 */
package com.main.partner.user.model;

import org.json.JSONObject;

public class RetryInfo extends BaseResponse {
    private boolean first;
    private int times;

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    @Override
    protected void parseData(JSONObject json) {
        setTimes(json.optInt("times"));
        setFirst(json.optBoolean("is_first"));
    }
}
