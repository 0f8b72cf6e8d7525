package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.PostDetailModel2;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 帖子详情
 */
public class ListRequest extends BaseLegendApi<PostDetailModel2> {

    public ListRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected PostDetailModel2 errorMessage(int statusCode, String content) {
        PostDetailModel2 model = new PostDetailModel2();
        model.parseJson(content);
        return model;
    }

    @Override
    protected PostDetailModel2 parseFailure(int statusCode, String message) {
        PostDetailModel2 model = new PostDetailModel2();
        model.setState(false);
        model.setErrorCode(statusCode);
        model.setMessage(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_topic_detail);
    }
}
