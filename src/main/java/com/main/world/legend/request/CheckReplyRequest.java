package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.CaptchaModel;
import com.oblefen.androidclient.R;

/**
 * 回复前检查是否需要验证码
 */
public class CheckReplyRequest extends BaseLegendApi<CaptchaModel> {

    public CheckReplyRequest(Context context) {
        super(context);
    }

    @Override
    protected CaptchaModel errorMessage(int statusCode, String content) {
        CaptchaModel model = new CaptchaModel();
        model.parseJson(content);
        return model;
    }

    @Override
    protected CaptchaModel parseFailure(int statusCode, String message) {
        CaptchaModel model = new CaptchaModel();
        model.setState(false);
        model.setErrorCode(statusCode);
        model.setMessage(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_check_reply);
    }
}
