/*
 * Asks whether a resume is visible, posting user_id and resume_id as parameters to a fixed path,
 * and returns ResumeVisibleStatusModel from Gson or buildErrorModel.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.ResumeVisibleStatusModel;

/**
 * @desc 简历可见状态 请求
 */
public class ResumeVisibleStatusRequest extends JobBaseRequest {

    public ResumeVisibleStatusRequest(Context context, String uid, String resume_id) {
        super(context);
        // Unlike the uid-path requests, the uid goes into the parameters as user_id and the path
        // stays fixed.
        store.putString("user_id", uid);
        store.putString("resume_id", resume_id);
    }

    @Override
    public String apiPath() {
        return "/555/user_resume/is_visible";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected ResumeVisibleStatusModel parseResponse(int errNo, String rawData) {
        // errNo is ignored; Gson maps fields by name.
        return new Gson().fromJson(rawData, ResumeVisibleStatusModel.class);
    }

    protected ResumeVisibleStatusModel buildErrorModel(int errNo, String errMsg){
        ResumeVisibleStatusModel model = new ResumeVisibleStatusModel();
        // Failures set the int state to 0 with code and message.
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
