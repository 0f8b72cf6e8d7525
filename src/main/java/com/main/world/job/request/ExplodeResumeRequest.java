/*
 * Asks the server to parse a resume already saved in the resume library, POSTing the file name,
 * resume id and user id given by the caller. The reply is read with Gson into an
 * ExplodeResumeModel, and parseFailure returns the same model with state 0 plus the error code and
 * message, so callers branch on the model rather than on its type.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.ExplodeResumeModel;

/**
 * 解析存到简历库中的简历的接口
 *
 */
public class ExplodeResumeRequest extends JobBaseRequest {

    public ExplodeResumeRequest(Context context, String fileName, String resumeId, String userId) {
        super(context);
        store.put("file_name", fileName);
        store.put("resume_id", resumeId);
        store.put("user_id", userId);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected ExplodeResumeModel parseExplodeResume(int statusCode, String content) {
        // Gson maps the JSON fields onto ExplodeResumeModel by name; fields missing from the body
        // keep their Java default values.
        return new Gson().fromJson(content, ExplodeResumeModel.class);
    }

    protected ExplodeResumeModel buildExplodeResumeFailure(int errno, String error) {
        ExplodeResumeModel mModel = new ExplodeResumeModel();
        mModel.setState(0);
        mModel.setCode(errno);
        mModel.setMessage(error);
        return mModel;
    }

    @Override
    public String apiPath() {
        return "/resume_analyze/explode_resume";
    }

    @Override
    protected Object errorMessage(int statusCode, String content) {
        return parseExplodeResume(statusCode, content);
    }

    @Override
    protected Object parseFailure(int errorCode, String message) {
        return buildExplodeResumeFailure(errorCode, message);
    }

}
