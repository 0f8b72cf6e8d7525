/*
 * Searches topic tags by name. The constructor puts the name in the store, and errorMessage parses
 * the results, optionally puts the searched name at the front when no result matches it exactly,
 * and records the name on the response.
 */
package com.main.disk.cloudcollect.request;

import android.content.Context;

import com.main.disk.cloudcollect.model.TopicTagNamedResponse;
import com.main.world.legend.model.TopicTag;
import com.oblefen.androidclient.R;

public class NewsTopicSearchRequest extends NewsRequest<TopicTagNamedResponse> {
    /**
     * When true, a search with no exact match gets a new TopicTag, built from the trimmed name and
     * 1, inserted at index 0.
     */
    private boolean addIfMissing;
    private String tagName;

    public NewsTopicSearchRequest(Context context, String path, boolean addIfMissing, String tagName) {
        super(context, path);
        this.addIfMissing = addIfMissing;
        this.tagName = tagName;
        store.putString("", tagName);
    }

    @Override
    protected TopicTagNamedResponse errorMessage(int errCode, String rawText) {
        TopicTagNamedResponse resp = TopicTagNamedResponse.parse(rawText);
        long count = 0L;
        // Matching trims both sides but is case sensitive, e.g. searching " News " matches a
        // result named "News" but not "news".
        for (TopicTag t : resp.getTopics()) {
            if (t.getName().toString().trim().equals(tagName.trim())) {
                ++count;
            }
        }
        // 结果中没有该标签时插入到首位
        if (addIfMissing && count == 0L) {
            resp.getTopics().add(0, new TopicTag(tagName.trim(), 1));
        }
        // The untrimmed name is stored on the response, while any inserted tag uses the trimmed
        // form.
        resp.setName(tagName);
        return resp;
    }

    @Override
    protected TopicTagNamedResponse parseFailure(int errCode, String errMsg) {
        TopicTagNamedResponse resp = new TopicTagNamedResponse();
        resp.setSuccess(false);
        resp.setCode(errCode);
        resp.setMessage(errMsg);
        return resp;
    }

    @Override
    public String getBaseUrl() {
        return getApiUrl(R.string.api_news_topic_search);
    }
}
