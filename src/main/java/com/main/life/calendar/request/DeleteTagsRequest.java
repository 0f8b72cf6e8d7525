/*
 * Deletes tags by POST, sending them as indexed form fields. The reply is parsed into a
 * CalendarEmptyResponse, and on failure one is built from status and message.
 */
package com.main.life.calendar.request;

import android.content.Context;

import com.main.life.calendar.model.CalendarEmptyResponse;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class DeleteTagsRequest extends CalendarRequest<CalendarEmptyResponse> {

    public DeleteTagsRequest(Context context) {
        super(context);
    }

    protected CalendarEmptyResponse errorMessage(int status, String content) {
        return (CalendarEmptyResponse) new CalendarEmptyResponse().parseJson(content);
    }

    protected CalendarEmptyResponse parseFailure(int status, String message) {
        return new CalendarEmptyResponse(status, message);
    }

    @Override
    protected int getApiStringId() {
        return R.string.api_calendar_del_tags;
    }

    public void deleteTags(ArrayList<String> tags) {
        // A null or empty list returns without sending any request.
        if (tags == null || tags.isEmpty()) {
            return;
        }

        // For example, ["work", "home"] gives tags[0]=work and tags[1]=home.
        for (int i = 0; i < tags.size(); i++) {
            store.putString("tags[" + i + "]", tags.get(i));
        }
        requestPost();
    }
}
