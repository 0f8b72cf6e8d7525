/*
 * Looks up recently used tags that match a query, by GET. showError stores the query and sends it
 * with an optional limit. Both the parsed result and the failure result carry the query as their
 * keyword.
 */
package com.main.life.calendar.request;

import android.content.Context;

import com.main.life.calendar.model.CalendarTagListResponse;
import com.oblefen.androidclient.R;

public class LastTagsRequest extends CalendarRequest<CalendarTagListResponse> {

    private String query;

    public LastTagsRequest(Context context) {
        super(context);
    }

    protected CalendarTagListResponse errorMessage(int status, String content) {
        // The keyword is set on the object before parseJson runs on it.
        CalendarTagListResponse response = new CalendarTagListResponse().setKeyword(query);
        response.parseJson(content);
        return response;
    }

    protected CalendarTagListResponse parseFailure(int status, String message) {
        return new CalendarTagListResponse(status, message).setKeyword(query);
    }

    @Override
    protected int getApiStringId() {
        return R.string.api_calendar_get_last_tags;
    }

    public void showError(String query, int limit) {
        this.query = query;
        store.putString("q", query);
        // A limit of 0 or less is left out of the query.
        if (limit > 0) {
            store.putInt("limit", limit);
        }

        requestGet();
    }
}
