/*
 * Posts captcha verification parameters to the captcha_verify path, and returns a BlankModel
 * whether the call fails or not.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.BlankModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 验证请求
 * 
 */
public class CaptchaVerifyRequest extends BaseLegendApi<BlankModel> {
    public CaptchaVerifyRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected BlankModel errorMessage(int statusCode, String content) {
        // The content is handed to parseJson on a new model, so what the model holds depends
        // entirely on that parser.
        BlankModel model = new BlankModel();
        model.parseJson(content);
        return model;
    }

    @Override
    protected BlankModel parseFailure(int statusCode, String message) {
        return new BlankModel(false, statusCode, message);
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.captcha_verify);
    }
}
