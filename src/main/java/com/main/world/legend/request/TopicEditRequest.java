/*
 * Edits a topic by posting params to the topic_edit path, and returns an ActivityModel for both
 * outcomes.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.ActivityModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 编辑帖子
 * 
 */
public class TopicEditRequest extends BaseLegendApi<ActivityModel> {
    public TopicEditRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected ActivityModel errorMessage(int statusCode, String content) {
        // parseJson's result is cast back to ActivityModel, the same pattern TopicCreateRequest
        // uses.
        return (ActivityModel) new ActivityModel().parseJson(content);
    }

    @Override
    protected ActivityModel parseFailure(int statusCode, String message) {
        return new ActivityModel(false, statusCode, message);
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.topic_edit);
    }
}
