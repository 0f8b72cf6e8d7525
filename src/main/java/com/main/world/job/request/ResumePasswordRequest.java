/*
 * Sends a parameterless GET to /user_resume_cipher/get and returns ResumePasswordModel built by
 * Gson from the body or by buildErrorModel on failure.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.ResumePasswordModel;

/**
 * @desc 获取简历隐私密码 请求
 */
public class ResumePasswordRequest extends JobBaseRequest {

    public ResumePasswordRequest(Context context) {
        super(context);
    }

    @Override
    public String apiPath() {
        return "/user_resume_cipher/get";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected ResumePasswordModel parseResponse(int errNo, String rawData) {
        // errNo is ignored; a null or empty body yields null.
        return new Gson().fromJson(rawData, ResumePasswordModel.class);
    }

    protected ResumePasswordModel buildErrorModel(int errNo, String errMsg){
        ResumePasswordModel model = new ResumePasswordModel();
        // Failures set the int state to 0 with code and message.
        model.setState(0);
        model.setCode(errNo);
        model.setMessage(errMsg);
        return model;
    }

    @Override
    protected Object errorMessage(int errNo, String rawData){
        // Error bodies share the success parser, so the server's own state and message come
        // through.
        return parseResponse(errNo, rawData);
    }

    @Override
    protected Object parseFailure(int errNo, String errMsg) {
        return buildErrorModel(errNo, errMsg);
    }
}
