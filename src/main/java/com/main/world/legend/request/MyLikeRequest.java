package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.LabelModel2;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 帖子点赞
 */
public class MyLikeRequest extends BaseLegendApi<LabelModel2> {

    public MyLikeRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected LabelModel2 errorMessage(int statusCode, String content) {
        LabelModel2 model = new LabelModel2();
        model.parseJson(content);
        return model;
    }

    @Override
    protected LabelModel2 parseFailure(int statusCode, String message) {
        LabelModel2 model = new LabelModel2();
        model.setState(false);
        model.setErrorCode(statusCode);
        model.setMessage(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_topic_like);
    }
}
