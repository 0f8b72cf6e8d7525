/*
 * Fetches the last-used colours for the given tags by POST. It builds on TagRequest rather than
 * CalendarRequest, so it switches encryption off, fixes the HTTP method and resolves the calendar
 * URL itself.
 */
package com.main.life.calendar.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.life.diary.api.TagRequest;
import com.main.life.diary.util.DiaryUtils;
import com.oblefen.androidclient.R;

import java.util.Map;

public class LastTagsColorRequest extends TagRequest {

    public LastTagsColorRequest(Context context, String[] tags) {
        super(context);

        setUseEncryption(false);

        // The keys are built over the tags array with the "tags[" prefix and the "]" suffix, then
        // copied into store one entry at a time.
        Map<String, String> tagsParams = DiaryUtils.buildIndexedMap("tags[", "]", tags);
        for (Map.Entry<String, String> entry : tagsParams.entrySet()) {
            store.putString(entry.getKey(), entry.getValue());
        }
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().calendarApiUrl(R.string.api_calendar_get_last_tags_color);
    }
}
