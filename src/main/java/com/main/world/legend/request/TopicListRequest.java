/*
 * Loads a topic list from the news_home_topic_list path into a ReplyListModel.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.ReplyListModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 帖子列表
 * 
 */
public class TopicListRequest extends BaseLegendApi<ReplyListModel> {
    public TopicListRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected ReplyListModel errorMessage(int statusCode, String content) {
        ReplyListModel model = new ReplyListModel();
        // Unlike SubjectInfoRequest, this leaves the author flag at the model's default before
        // parsing.
        model.parseJson(content);
        return model;
    }

    @Override
    protected ReplyListModel parseFailure(int statusCode, String message) {
        ReplyListModel model = new ReplyListModel();
        // The failure message also goes through parseJson, so no status code is kept and the
        // result depends on how that text parses.
        model.parseJson(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.news_home_topic_list);
    }
}
