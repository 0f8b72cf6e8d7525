/*
 * Creates a topic by sending the given params to the topic_create path, and returns an
 * ActivityModel.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.ActivityModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 新增帖子
 * 
 */
public class TopicCreateRequest extends BaseLegendApi<ActivityModel> {
    public TopicCreateRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected ActivityModel errorMessage(int statusCode, String content) {
        return (ActivityModel) new ActivityModel().parseJson(content);
    }

    @Override
    protected ActivityModel parseFailure(int statusCode, String message) {
        // Failures use the three-argument constructor with false, the status code and the message.
        // TopicEditRequest and TopicShareRequest return the same shape.
        return new ActivityModel(false, statusCode, message);
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.topic_create);
    }
}
