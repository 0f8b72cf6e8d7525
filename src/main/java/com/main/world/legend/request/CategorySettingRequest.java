/*
 * Sends category settings to the category_setting path and returns a VoidModel whether the reply
 * parses or the call fails.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.VoidModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 设置分类请求
 * 
 */
public class CategorySettingRequest extends BaseLegendApi<VoidModel> {
    public CategorySettingRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected VoidModel errorMessage(int statusCode, String content) {
        VoidModel model = new VoidModel();
        model.parseJson(content);
        return model;
    }

    @Override
    protected VoidModel parseFailure(int statusCode, String message) {
        // The failure model is built from false, the status code and the message; nothing is
        // parsed on this path.
        return new VoidModel(false, statusCode, message);
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.category_setting);
    }
}
