package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.UnreadTopicModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 帖子未读回复数, fetched synchronously.
 */
public class UnreadRequest extends BaseHomeRequest<UnreadTopicModel> {

    public UnreadRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected UnreadTopicModel errorMessage(int statusCode, String content) {
        UnreadTopicModel model = new UnreadTopicModel();
        model.parseJson(content);
        return model;
    }

    @Override
    protected UnreadTopicModel parseFailure(int statusCode, String message) {
        UnreadTopicModel model = new UnreadTopicModel();
        model.setState(false);
        model.setErrorCode(statusCode);
        model.setMessage(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_topic_unread);
    }
}
