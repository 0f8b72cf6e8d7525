/*
 * Requests life file data for a date by GET. The URL is read straight from a string resource
 * instead of going through ApiUrls, and the reply is parsed into a CalendarEventModel.
 */
package com.main.life.calendar.request;

import android.content.Context;

import com.main.life.calendar.model.CalendarEventModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class LifeFileRequest extends CalendarRequest<CalendarEventModel> {

    public LifeFileRequest(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        // Overriding getBaseUrl skips the base's calendarApiUrl lookup, so the 0 that
        // getApiStringId returns is never turned into a URL by the base.
        return DiskApplication.getInstance().getString(R.string.api_calendar_life_file);
    }

    protected CalendarEventModel errorMessage(int status, String content) {
        return (CalendarEventModel) new CalendarEventModel().parseJson(content);
    }

    protected CalendarEventModel parseFailure(int status, String message) {
        return new CalendarEventModel(status, message);
    }

    @Override
    protected int getApiStringId() {
        return 0;
    }

    public void showError(String query, int limit) {
        // The query argument is sent as date, and limit is always sent, even when it is 0.
        store.putString("date", query);
        store.putInt("limit", limit);
        requestGet();
    }
}
