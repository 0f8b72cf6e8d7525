/*
 * Sets the topics of one news entry. The constructor stores news_id and the joined tag ids, and
 * both result paths attach the same NewsTopicList, so callers get back the list they sent.
 */
package com.main.disk.cloudcollect.request;

import android.content.Context;

import com.main.disk.cloudcollect.model.NewsTopicList;
import com.main.disk.cloudcollect.model.NewsTopicResponse;
import com.oblefen.androidclient.R;

public class NewsTopicEditRequest extends NewsRequest<NewsTopicResponse> {

    /**
     * Kept only to attach to the response; a null list is allowed and puts a null tag-id value
     * into the store.
     */
    private NewsTopicList topicList;

    public NewsTopicEditRequest(Context context, String path, String newsId, NewsTopicList topicList) {
        super(context, path);
        this.topicList = topicList;
        store.putString("news_id", newsId);
        store.putString("", topicList != null ? topicList.joinTagIds() : null);
    }

    @Override
    protected NewsTopicResponse errorMessage(int errCode, String rawText) {
        NewsTopicResponse resp = NewsTopicResponse.parse(rawText);
        resp.setTopicList(topicList);
        return resp;
    }

    @Override
    protected NewsTopicResponse parseFailure(int errCode, String errMsg) {
        NewsTopicResponse resp = new NewsTopicResponse();
        resp.setSuccess(false);
        resp.setCode(errCode);
        resp.setMessage(errMsg);
        resp.setTopicList(topicList);
        return resp;
    }

    @Override
    public String getBaseUrl() {
        return getApiUrl(R.string.api_news_topic_edit);
    }
}
