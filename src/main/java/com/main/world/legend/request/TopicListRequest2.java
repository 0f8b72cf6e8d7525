package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.ReplyListModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 帖子分类列表
 */
public class TopicListRequest2 extends BaseLegendApi<ReplyListModel> {

    public TopicListRequest2(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected ReplyListModel errorMessage(int statusCode, String content) {
        ReplyListModel model = new ReplyListModel();
        model.parseJson(content);
        return model;
    }

    @Override
    protected ReplyListModel parseFailure(int statusCode, String message) {
        ReplyListModel model = new ReplyListModel();
        model.setState(false);
        model.setErrorCode(statusCode);
        model.setMessage(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_category_topic_list);
    }
}
