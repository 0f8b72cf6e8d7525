/*
 * Adds a calendar entry. The whole parameter set comes from the given CalendarFormRequest. The
 * reply is parsed into a CalendarIdResponse, and on failure one is built from status and message.
 */
package com.main.life.calendar.request;

import android.content.Context;

import com.main.life.calendar.model.CalendarFormRequest;
import com.main.life.calendar.model.CalendarIdResponse;
import com.oblefen.androidclient.R;

public class AddCalendarRequest extends CalendarRequest<CalendarIdResponse> {

    public AddCalendarRequest(Context context, CalendarFormRequest form) {
        super(context);

        // Replacing store drops anything the base set up, so the form alone defines what is sent.
        store = form.buildForm();
    }

    protected CalendarIdResponse errorMessage(int status, String content) {
        CalendarIdResponse response = new CalendarIdResponse();
        response.parseJson(content);

        return response;
    }

    protected CalendarIdResponse parseFailure(int status, String message) {
        CalendarIdResponse response = new CalendarIdResponse(status, message);
        return response;
    }

    @Override
    protected int getApiStringId() {
        return R.string.api_calendar_add;
    }
}
