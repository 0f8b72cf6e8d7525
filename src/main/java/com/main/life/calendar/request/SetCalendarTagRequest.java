/*
 * Sets the tags of one calendar entry by POST. setTags stores the id and sends it with the tags as
 * indexed fields. Both the parsed result and the failure CalendarNamedResponse carry that id.
 */
package com.main.life.calendar.request;

import android.content.Context;

import com.main.life.calendar.model.CalendarNamedResponse;
import com.oblefen.androidclient.R;

import java.util.List;

public class SetCalendarTagRequest extends CalendarRequest<CalendarNamedResponse> {

    /**
     * Only setTags sets this field, and both result paths read it.
     */
    String calendarId;

    public SetCalendarTagRequest(Context context) {
        super(context);
    }

    protected CalendarNamedResponse errorMessage(int status, String content) {
        CalendarNamedResponse response = new CalendarNamedResponse(calendarId);
        response.parseJson(content);
        return response;
    }

    protected CalendarNamedResponse parseFailure(int status, String message) {
        return new CalendarNamedResponse(status, message, calendarId);
    }

    @Override
    protected int getApiStringId() {
        return R.string.api_calendar_set_tag;
    }

    public void setTags(String calId, List<String> tags) {
        calendarId = calId;
        store.putString("cal_id", calendarId);

        // For example, ["a", "b"] gives tags[0]=a and tags[1]=b. A null or empty list instead
        // sends a single empty tags field, and the POST still goes out.
        if (tags != null && !tags.isEmpty()) {
            for (int i = 0; i < tags.size(); i++) {
                store.putString("tags[" + i + "]", tags.get(i));
            }
        } else {
            store.putString("tags", "");
        }

        requestPost();
    }
}
