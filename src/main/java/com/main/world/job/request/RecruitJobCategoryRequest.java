/*
 * Fetches job categories with a parameterless GET to /position/get_job_cate and returns
 * RecruitNewPositionJobModel for parsed bodies and failures alike.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.RecruitNewPositionJobModel;

/**
 * @desc 获取职位分类请求
 */
public class RecruitJobCategoryRequest extends JobBaseRequest {

    public RecruitJobCategoryRequest(Context context) {
        super(context);
    }

    @Override
    public String apiPath() {
        return "/position/get_job_cate";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected RecruitNewPositionJobModel parseResponse(int errNo, String rawData) {
        // The model parses itself from the body; errNo plays no part.
        return (RecruitNewPositionJobModel) new RecruitNewPositionJobModel().parseJson(rawData);
    }

    protected RecruitNewPositionJobModel buildErrorModel(int errNo, String errMsg) {
        RecruitNewPositionJobModel model = new RecruitNewPositionJobModel();
        // Failure keeps the model's default state and sets only the code and message.
        model.setCode(errNo);
        model.setMessage(errMsg);

        return model;
    }

    @Override
    protected Object errorMessage(int errNo, String rawData) {
        // Error bodies are parsed by the success path.
        return parseResponse(errNo, rawData);
    }

    @Override
    protected Object parseFailure(int errNo, String errMsg) {
        return buildErrorModel(errNo, errMsg);
    }
}
