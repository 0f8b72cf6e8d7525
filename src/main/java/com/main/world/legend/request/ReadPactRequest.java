/*
 * Calls the home_set_read_pact path with no extra parameters and returns a ReadStatusModel.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.ReadStatusModel;
import com.oblefen.androidclient.R;

/**
 * 阅读公约请求
 * 
 */
public class ReadPactRequest extends BaseLegendApi<ReadStatusModel> {
    public ReadPactRequest(Context context) {
        super(context);
    }

    @Override
    protected ReadStatusModel errorMessage(int statusCode, String content) {
        return (ReadStatusModel) new ReadStatusModel().parseJson(content);
    }

    @Override
    protected ReadStatusModel parseFailure(int statusCode, String message) {
        ReadStatusModel model = new ReadStatusModel();
        // A failure gives a model whose read flag is false and which holds the status code and
        // message, the same failure shape CheckReadPactRequest returns.
        model.setRead(false);
        model.setErrorCode(statusCode);
        model.setMessage(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_set_read_pact);
    }
}
