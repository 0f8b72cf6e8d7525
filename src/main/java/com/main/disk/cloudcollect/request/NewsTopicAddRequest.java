/*
 * Adds topic tags. The constructor joins the tag list with commas into name, and errorMessage
 * hands the returned text to TopicTagListResponse.parse.
 */
package com.main.disk.cloudcollect.request;

import android.content.Context;

import com.main.common.utils.AppUtils;
import com.main.disk.cloudcollect.model.TopicTagListResponse;
import com.oblefen.androidclient.R;

import java.util.List;

public class NewsTopicAddRequest extends NewsRequest<TopicTagListResponse> {

    public NewsTopicAddRequest(Context context, String path, List<String> tags) {
        super(context, path);
        useEncryption = false;
        // The joined string is put without an emptiness check, unlike NewsAddRequest, which skips
        // an empty tag string.
        String content = AppUtils.joinWithComma(tags);
        store.putString("name", content);
    }

    @Override
    protected TopicTagListResponse errorMessage(int errCode, String rawText) {
        return TopicTagListResponse.parse(rawText);
    }

    @Override
    protected TopicTagListResponse parseFailure(int errCode, String errMsg) {
        // The failure response keeps both the code and the message.
        TopicTagListResponse response = new TopicTagListResponse();
        response.setSuccess(false);
        response.setCode(errCode);
        response.setMessage(errMsg);
        return response;
    }

    @Override
    public String getBaseUrl() {
        return getApiUrl(R.string.api_news_topic_add);
    }
}
