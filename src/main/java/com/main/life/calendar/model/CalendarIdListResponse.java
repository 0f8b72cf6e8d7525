/*
 * Response that reads numeric ids from the "data" array; parsing does not set fromTime, toTime or
 * total.
 */
package com.main.life.calendar.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarIdListResponse extends CalendarBaseResponse {
    public long fromTime;
    public long toTime;
    public long total;
    private List<Long> idList;

    public CalendarIdListResponse() {
        super();
    }

    public CalendarIdListResponse(int errorCode, String errorMessage) {
        super();
        this.errorCode = errorCode;
        this.message = errorMessage;
    }

    @Override
    protected void parseData(JSONObject json) {
        // idList stays null when "data" is absent or empty, so getIdList can return null rather
        // than an empty list.
        if (!json.has("data")) {
            return;
        }
        JSONArray array = json.optJSONArray("data");
        if (array == null || array.length() <= 0) {
            return;
        }
        idList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optLong gives 0 for an entry that is not a number, so such entries appear as id 0.
            idList.add(array.optLong(i));
        }
    }

    public List<Long> getIdList() {
        return idList;
    }

    public long getFromTime() {
        return fromTime;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public long getToTime() {
        return toTime;
    }

    public void setToTime(long toTime) {
        this.toTime = toTime;
    }
}
