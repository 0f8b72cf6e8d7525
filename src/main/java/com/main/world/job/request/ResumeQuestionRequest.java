/*
 * Posts a parameterless request for resume questions and converts the body with Gson, or a failure
 * with buildErrorModel, into ResumeQuestionModel.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.ResumeQuestionModel;

/**
 * @desc 简历问题 请求
 */
public class ResumeQuestionRequest extends JobBaseRequest {

    public ResumeQuestionRequest(Context context) {
        super(context);
    }

    @Override
    public String apiPath() {
        // The path carries a fixed numeric segment rather than a caller's uid.
        return "/555/questions/get";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected ResumeQuestionModel parseResponse(int errNo, String rawData) {
        // errNo is not read; Gson returns null for a null or empty body.
        return new Gson().fromJson(rawData, ResumeQuestionModel.class);
    }

    protected ResumeQuestionModel buildErrorModel(int errNo, String errMsg){
        ResumeQuestionModel model = new ResumeQuestionModel();
        // Failures set the int state to 0.
        model.setState(0);
        model.setCode(errNo);
        model.setMessage(errMsg);
        return model;
    }

    @Override
    protected Object errorMessage(int errNo, String rawData){
        return parseResponse(errNo, rawData);
    }

    @Override
    protected Object parseFailure(int errNo, String errMsg) {
        return buildErrorModel(errNo, errMsg);
    }
}
