/*
 * Fetches the option sets for the job list filters with a parameterless GET and wraps responses
 * and failures in JobListFilterData.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.JobListFilterData;

public class JobListFilterRequest extends JobBaseRequest {
    public JobListFilterRequest(Context context) {
        super(context);
    }

    @Override
    public String apiPath() {
        return "/position/list_filter_data";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected JobListFilterData parseResponse(int errNo, String rawData) {
        // Parses through the model's own parseJson, whose return value needs this cast.
        return (JobListFilterData) new JobListFilterData().parseJson(rawData);
    }

    protected JobListFilterData buildErrorModel(int errNo, String errMsg) {
        JobListFilterData jobListFilterData = new JobListFilterData();
        // Failures carry state false, the error code and the message.
        jobListFilterData.setState(false);
        jobListFilterData.setErrorCode(errNo);
        jobListFilterData.setMessage(errMsg);
        return jobListFilterData;
    }

    @Override
    protected Object errorMessage(int errNo, String rawData) {
        // An error body is parsed like a success, so its own fields tell the caller what went
        // wrong.
        return parseResponse(errNo, rawData);
    }

    @Override
    protected Object parseFailure(int errNo, String errMsg) {
        return buildErrorModel(errNo, errMsg);
    }
}
