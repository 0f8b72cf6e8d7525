/*
 * Reuses the TopicIndexRequest handling but points at the home_subject_info path and parses
 * replies with the author flag on. Failures go to the inherited parseFailure.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.ReplyListModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 选题详情
 * 
 */
public class SubjectInfoRequest extends TopicIndexRequest {
    public SubjectInfoRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected ReplyListModel errorMessage(int statusCode, String content) {
        ReplyListModel model = new ReplyListModel();
        // Set before parseJson, so the flag is already in place while the content is read.
        model.setShowAuthor(true);
        model.parseJson(content);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_subject_info);
    }

}
