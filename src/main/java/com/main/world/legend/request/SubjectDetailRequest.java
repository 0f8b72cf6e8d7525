/*
 * Fetches subject detail from the home_subject_detail path into a FeedCardModel.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.FeedCardModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 话题详情
 * 
 */
public class SubjectDetailRequest extends BaseLegendApi<FeedCardModel> {

    public SubjectDetailRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected FeedCardModel errorMessage(int statusCode, String content) {
        FeedCardModel model = new FeedCardModel();
        model.parseJson(content);
        return model;
    }

    @Override
    protected FeedCardModel parseFailure(int statusCode, String message) {
        // The failure message itself is passed to parseJson, so the resulting model depends on how
        // parseJson handles that text. The status code is not stored.
        FeedCardModel model = new FeedCardModel();
        model.parseJson(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_subject_detail);
    }
}
