/*
 * Calls the home_check_edit path for one topic id, and returns a SimpleFlagModel built from the
 * reply or from the failure details.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.SimpleFlagModel;
import com.oblefen.androidclient.R;

/**
 * 检测编辑请求
 * 
 */
public class CheckEditRequest extends BaseLegendApi<SimpleFlagModel> {
    public CheckEditRequest(Context context, String tid) {
        super(context);
        // The tid is stored exactly as given; this code does not check it for null.
        store.putString("tid", tid);
    }

    @Override
    protected SimpleFlagModel errorMessage(int statusCode, String content) {
        return (SimpleFlagModel) new SimpleFlagModel().parseJson(content);
    }

    @Override
    protected SimpleFlagModel parseFailure(int statusCode, String message) {
        return new SimpleFlagModel(false, statusCode, message);
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_check_edit);
    }
}
