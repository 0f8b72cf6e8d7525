/*
 * Reads the user's privacy settings through a parameterless GET request. The body is turned into a
 * PrivateSettingModel by Gson, and parseFailure fills the same model with state 0, the code and
 * the message, so callers check state on one type.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.PrivateSettingModel;

/**
 * 隐私设置
 *
 */

public class PrivateSettingRequest2 extends JobBaseRequest {

    public PrivateSettingRequest2(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected PrivateSettingModel parsePrivateSetting(int statusCode, String content) {
        // A new Gson instance is created on each parse; statusCode is not consulted, so the
        // model's state comes only from the body.
        return new Gson().fromJson(content, PrivateSettingModel.class);
    }

    protected PrivateSettingModel buildPrivateSettingFailure(int errno, String error) {
        PrivateSettingModel mModel = new PrivateSettingModel();
        mModel.setState(0);
        mModel.setCode(errno);
        mModel.setMessage(error);
        return mModel;
    }

    @Override
    public String apiPath() {
        return "/user_private_setting/get";
    }

    @Override
    protected Object errorMessage(int statusCode, String content) {
        return parsePrivateSetting(statusCode, content);
    }

    @Override
    protected Object parseFailure(int errorCode, String message) {
        return buildPrivateSettingFailure(errorCode, message);
    }

}
