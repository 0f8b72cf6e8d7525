/*
 * Sends a ban call to the user_banned path and returns a VoidModel.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.VoidModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 封禁用户
 * 
 */
public class UserBanRequest extends BaseLegendApi<VoidModel> {
    public UserBanRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected VoidModel errorMessage(int statusCode, String content) {
        // The content is parsed into a new model, and parseJson's result is cast back to
        // VoidModel.
        return (VoidModel) new VoidModel().parseJson(content);
    }

    @Override
    protected VoidModel parseFailure(int statusCode, String message) {
        // A failure gives a default VoidModel; neither the status code nor the message is copied
        // into it.
        return new VoidModel();
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.user_banned);
    }
}
