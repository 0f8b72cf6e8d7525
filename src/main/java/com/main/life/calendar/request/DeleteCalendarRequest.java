/*
 * Deletes a calendar entry by POST. deleteCalendar remembers the id, and both the parsed reply and
 * the failure result carry it back through setText.
 */
package com.main.life.calendar.request;

import android.content.Context;

import com.main.life.calendar.model.CalendarTextResponse;
import com.oblefen.androidclient.R;

public class DeleteCalendarRequest extends CalendarRequest<CalendarTextResponse> {

    private String calendarId;

    public DeleteCalendarRequest(Context context) {
        super(context);
    }

    protected CalendarTextResponse errorMessage(int status, String content) {
        CalendarTextResponse response = new CalendarTextResponse();
        response.parseJson(content);
        // The id comes from the last deleteCalendar call, and it is null if none has run.
        response.setText(calendarId);
        return response;
    }

    protected CalendarTextResponse parseFailure(int status, String message) {
        CalendarTextResponse response = new CalendarTextResponse();
        response.setState(false);
        response.setErrorCode(status);
        response.setMessage(message);
        response.setText(calendarId);

        return response;
    }

    @Override
    protected int getApiStringId() {
        return R.string.api_calendar_delete;
    }

    public void deleteCalendar(String calId, int currentFuture, String userId, long time) {
        calendarId = calId;
        store.putString("cal_id", calId);
        store.putInt("current_future", currentFuture);
        // time is sent as a decimal string, so 1700000000 goes as "1700000000", while
        // current_future is sent as an int.
        store.putString("time", String.valueOf(time));
        store.putString("user_id", userId);
        requestPost();
    }
}
