/*
 * Calls the home_check_create path with a single is_life parameter and returns a SimpleFlagModel.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.SimpleFlagModel;
import com.oblefen.androidclient.R;

/**
 * 检测创建请求
 * 
 */
public class CheckCreateRequest extends BaseLegendApi<SimpleFlagModel> {
    public CheckCreateRequest(Context context, boolean isLife) {
        super(context);
        // The boolean is sent as an int: true becomes 1 and false becomes 0.
        store.putInt("is_life", isLife ? 1 : 0);
    }

    @Override
    protected SimpleFlagModel errorMessage(int statusCode, String content) {
        // parseJson's result is cast back to SimpleFlagModel, so this relies on that method
        // returning the same model.
        return (SimpleFlagModel) new SimpleFlagModel().parseJson(content);
    }

    @Override
    protected SimpleFlagModel parseFailure(int statusCode, String message) {
        return new SimpleFlagModel(false, statusCode, message);
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_check_create);
    }
}
