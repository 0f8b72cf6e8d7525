/*
 * Asks which items in a time range have life data, by GET. loadTimeRange records the range and the
 * anchor. errorMessage puts them on a CalendarIdListResponse and then parses the body into the
 * same object.
 */
package com.main.life.calendar.request;

import android.content.Context;

import com.main.life.calendar.model.CalendarIdListResponse;
import com.oblefen.androidclient.R;

public class LifeHasDataRequest extends CalendarRequest<CalendarIdListResponse> {

    private long startTime;
    private long endTime;
    private long anchorTime;

    public LifeHasDataRequest(Context context) {
        super(context);
    }

    protected CalendarIdListResponse errorMessage(int status, String content) {
        CalendarIdListResponse response = new CalendarIdListResponse();
        // The range comes from the last loadTimeRange call; before any call, all three values are
        // 0.
        response.setFromTime(startTime);
        response.setToTime(endTime);
        response.total = anchorTime;
        response.parseJson(content);
        return response;
    }

    protected CalendarIdListResponse parseFailure(int status, String message) {
        return new CalendarIdListResponse(status, message);
    }

    @Override
    protected int getApiStringId() {
        return R.string.life_calendar_life_has_data_api_string;
    }

    public void loadTimeRange(long startTime, long endTime, long anchorTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.anchorTime = anchorTime;

        // Only the range is sent; anchorTime stays local and comes back in the result's total.
        store.putLong("start_time", startTime);
        store.putLong("end_time", endTime);
        requestGet();
    }
}
