package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.KeyedListModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 帖子状态（点赞数、回复数等）, one entry per requested topic id.
 */
public class TopicInfoRequest extends BaseLegendApi<KeyedListModel> {

    private String topicId;

    public TopicInfoRequest(RequestParams params, Context context) {
        super(params, context);
    }

    /** The comma-separated ids whose entries the reply holds. */
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    protected KeyedListModel errorMessage(int statusCode, String content) {
        KeyedListModel model = new KeyedListModel();
        model.setKeys(topicId);
        model.parseJson(content);
        return model;
    }

    @Override
    protected KeyedListModel parseFailure(int statusCode, String message) {
        KeyedListModel model = new KeyedListModel();
        model.setState(false);
        model.setErrorCode(statusCode);
        model.setMessage(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_topic_info);
    }
}
