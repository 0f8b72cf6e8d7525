/*
 * Deletes the named tags with a POST using action "del_tags". It uses the parent's context-only
 * constructor, so only its own parameters are sent, and it keeps GetLatestTagsRequest's base URL
 * and its parsing into TagViewList.
 */
package com.main.common.component.tag.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.life.diary.util.DiaryUtils;

import java.util.Map;

public class DeleteTagsRequest extends GetLatestTagsRequest {

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    public DeleteTagsRequest(Context context, String[] tagNames) {
        super(context);
        // A failed delete is not retried.
        setRetryOnError(false);
        store.put("ac", "del_tags");
        // Each tag name goes into the request as its own entry, keyed between "tags[" and "]".
        Map<String, String> indexedMap = DiaryUtils.buildIndexedMap("tags[", "]", tagNames);
        for (Map.Entry<String, String> stringStringEntry : indexedMap.entrySet()) {
            String key = stringStringEntry.getKey();
            String value = stringStringEntry.getValue();
            store.put(key, value);
        }
    }
}
