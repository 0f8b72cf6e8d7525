/*
 * Lists topic tags. errorMessage parses the returned text with TopicTagPageResponse.parse, and
 * both result paths stamp the page and page size from start and limit.
 */
package com.main.disk.cloudcollect.request;

import android.content.Context;

import com.main.disk.cloudcollect.model.TopicTagPageResponse;
import com.oblefen.androidclient.R;

public class NewsTopicListRequest extends NewsRequest<TopicTagPageResponse> {
    /**
     * Copied into every response, success or failure, with start as the page and limit as the
     * pageSize.
     */
    private int start, limit;

    public NewsTopicListRequest(Context context, String path) {
        super(context, path);
    }

    @Override
    protected TopicTagPageResponse errorMessage(int errCode, String rawText) {
        TopicTagPageResponse resp = TopicTagPageResponse.parse(rawText);
        resp.setPage(start);
        resp.setPageSize(limit);
        return resp;
    }

    @Override
    protected TopicTagPageResponse parseFailure(int errCode, String errMsg) {
        TopicTagPageResponse response = new TopicTagPageResponse();
        response.setSuccess(false);
        response.setCode(errCode);
        response.setMessage(errMsg);
        response.setPage(start);
        response.setPageSize(limit);
        return response;
    }

    @Override
    public String getBaseUrl() {
        return getApiUrl(R.string.api_news_topic_list);
    }
}
