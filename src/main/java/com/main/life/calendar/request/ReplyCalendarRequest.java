/*
 * Sends a calendar reply whose parameters all come from a CalendarFormRequest. The body is parsed
 * into a NoDataResponse, and on failure one is built from status and message.
 */
package com.main.life.calendar.request;

import android.content.Context;

import com.main.life.calendar.model.CalendarFormRequest;
import com.main.life.calendar.model.NoDataResponse;
import com.oblefen.androidclient.R;

public class ReplyCalendarRequest extends CalendarRequest<NoDataResponse> {

    public ReplyCalendarRequest(Context context, CalendarFormRequest form) {
        super(context);

        // Replacing store makes the form the only source of parameters.
        store = form.buildForm();
    }

    protected NoDataResponse errorMessage(int status, String content) {
        NoDataResponse response = new NoDataResponse();
        response.parseJson(content);
        return response;
    }

    protected NoDataResponse parseFailure(int status, String message) {
        NoDataResponse response = new NoDataResponse(status, message);
        return response;
    }

    @Override
    protected int getApiStringId() {
        return R.string.api_calendar_reply;
    }
}
