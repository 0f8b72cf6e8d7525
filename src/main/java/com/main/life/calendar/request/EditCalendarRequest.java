/*
 * Edits a calendar entry. The constructor takes the full parameter set from a
 * CalendarUpdateRequest and keeps its id. The parsed CalendarEventResponse is then tagged with
 * that id.
 */
package com.main.life.calendar.request;

import android.content.Context;

import com.main.life.calendar.model.CalendarEventResponse;
import com.main.life.calendar.model.CalendarUpdateRequest;
import com.oblefen.androidclient.R;

public class EditCalendarRequest extends CalendarRequest<CalendarEventResponse> {

    private String calendarId;

    public EditCalendarRequest(Context context, CalendarUpdateRequest updateRequest) {
        super(context);
        // The id is read before store is replaced, and errorMessage later copies it onto the
        // parsed response.
        calendarId = updateRequest.calId;

        store = updateRequest.buildForm();
    }

    protected CalendarEventResponse errorMessage(int status, String content) {
        CalendarEventResponse response = new CalendarEventResponse();
        response.parseJson(content);
        response.calendarId = calendarId;
        return response;
    }

    /**
     * The failure result is built from status and message only and carries no calendarId.
     */
    protected CalendarEventResponse parseFailure(int status, String message) {
        CalendarEventResponse response = new CalendarEventResponse(status, message);
        return response;
    }

    @Override
    protected int getApiStringId() {
        return R.string.api_calendar_edit;
    }
}
