/*
 * Form request that adds the start and end times after the base fields.
 */
package com.main.life.calendar.model;

import com.melverel.net.model.RequestParams;

public class CalendarRangeRequest extends CalendarFormRequest {
    protected long startTime;
    protected long endTime;

    public CalendarRangeRequest setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public CalendarRangeRequest setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    @Override
    public RequestParams buildForm() {
        RequestParams params = super.buildForm();
        // Times are put as given, without conversion, so the caller chooses the unit.
        params.put("form[start_time]", startTime);
        params.put("form[end_time]", endTime);
        return params;
    }
}
