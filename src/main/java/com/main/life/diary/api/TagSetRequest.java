/*
 * Assigns a list of tags to one diary with a POST to diary_tag_set, reusing TagRequest's token
 * handling and TagViewList parsing.
 */
package com.main.life.diary.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.life.diary.util.DiaryUtils;
import com.oblefen.androidclient.R;

import java.util.Map;

public class TagSetRequest extends TagRequest {

    public TagSetRequest(Context context, int diaryId, String[] tags) {
        super(context);
        // Turns off the inherited useEncryption flag for this request only.
        useEncryption = false;

        store.putInt("diary_id", diaryId);

        // Tag keys come from DiaryUtils.buildIndexedMap with the tags[ prefix and the ] suffix.
        // Each entry is copied into store as a string beside diary_id.
        Map<String, String> paramsMap = DiaryUtils.buildIndexedMap("tags[", "]", tags);
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            store.putString(key, value);
        }
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().calendarApiUrl(R.string.diary_tag_set);
    }


}
