/*
 * Queries the home_check_read_pact path with no extra parameters and returns a ReadStatusModel.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.ReadStatusModel;
import com.oblefen.androidclient.R;

/**
 * 阅读公约请求
 * 
 */
public class CheckReadPactRequest extends BaseLegendApi<ReadStatusModel> {
    public CheckReadPactRequest(Context context) {
        super(context);
    }

    @Override
    protected ReadStatusModel errorMessage(int statusCode, String content) {
        return (ReadStatusModel) new ReadStatusModel().parseJson(content);
    }

    @Override
    protected ReadStatusModel parseFailure(int statusCode, String message) {
        ReadStatusModel model = new ReadStatusModel();
        // On failure the read flag is forced to false and the status code and message are kept. A
        // caller that looks only at the flag therefore sees a failed check as not read.
        model.setRead(false);
        model.setErrorCode(statusCode);
        model.setMessage(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_check_read_pact);
    }
}
