/*
 * Fetches the expected-salary range configuration for resumes with a GET that has no parameters,
 * and returns it as a JobResumeSalaryModel.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.JobResumeSalaryModel;

/**
 * 获取期望薪资配置请求
 *
 */
public class ResumeSalaryConfigRequest extends JobBaseRequest<JobResumeSalaryModel> {

    public ResumeSalaryConfigRequest(Context context) {
        super(context);
    }


    @Override
    public String apiPath() {
        // The query string is part of the path itself, so the module and the config name are fixed
        // and the constructor puts nothing into the store.
        return "/555/config/get_config?module=0&conf_name=resume_pay_min_max";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected JobResumeSalaryModel errorMessage(int httpCode, String data) {
        return (JobResumeSalaryModel) new JobResumeSalaryModel().parseJson(data);
    }

    @Override
    protected JobResumeSalaryModel parseFailure(int code, String msg) {
        // Failure results use the boolean state false together with the given code and message.
        JobResumeSalaryModel model = new JobResumeSalaryModel();
        model.setState(false);
        model.setErrorCode(code);
        model.setMessage(msg);
        return model;
    }
}
