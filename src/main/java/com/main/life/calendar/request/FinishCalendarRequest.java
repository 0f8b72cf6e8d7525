/*
 * Marks a calendar entry finished. The form built by CalendarEventRequest is handed to the base as
 * the request parameters, and the parsed CalendarEventDetailResponse is tagged with the entry's
 * id.
 */
package com.main.life.calendar.request;

import android.content.Context;

import com.main.life.calendar.model.CalendarEventDetailResponse;
import com.main.life.calendar.model.CalendarEventRequest;
import com.oblefen.androidclient.R;

public class FinishCalendarRequest extends CalendarRequest<CalendarEventDetailResponse> {

    private String calendarId;

    public FinishCalendarRequest(Context context, CalendarEventRequest eventRequest) {
        // The built form reaches the base through the params constructor rather than by assigning
        // store afterwards.
        super(eventRequest.buildForm(), context);
        calendarId = eventRequest.getCalId();
    }

    protected CalendarEventDetailResponse errorMessage(int status, String content) {
        CalendarEventDetailResponse response = new CalendarEventDetailResponse();
        response.parseJson(content);

        response.calendarId = calendarId;

        return response;
    }

    /**
     * The failure result is built from status and message only, without the id.
     */
    protected CalendarEventDetailResponse parseFailure(int status, String message) {
        CalendarEventDetailResponse response = new CalendarEventDetailResponse(status, message);
        return response;
    }

    @Override
    protected int getApiStringId() {
        return R.string.api_calendar_finish;
    }
}
