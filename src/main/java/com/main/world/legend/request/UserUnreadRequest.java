package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.HomeUnreadModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 用户未读数
 */
public class UserUnreadRequest extends BaseLegendApi<HomeUnreadModel> {

    public UserUnreadRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected HomeUnreadModel errorMessage(int statusCode, String content) {
        HomeUnreadModel model = new HomeUnreadModel();
        model.parseJson(content);
        return model;
    }

    @Override
    protected HomeUnreadModel parseFailure(int statusCode, String message) {
        HomeUnreadModel model = new HomeUnreadModel();
        model.setState(false);
        model.setErrorCode(statusCode);
        model.setMessage(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_user_unread);
    }
}
