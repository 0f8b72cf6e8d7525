/*
 * Fetches summary resume information for one resume_id with a GET, routed by a string uid in the
 * path, and returns InterviewResumeInfoResult for both parsed bodies and failures.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.InterviewResumeInfoResult;

/**
 * @desc 面试简历信息请求
 */
public class InterviewResumeInfoRequest extends JobBaseRequest {


    /**
     * Concatenated as given, so a null uid yields the path /null/resume/simpleList.
     */
    private String uid;

    public InterviewResumeInfoRequest(Context context, int resume_id, String uid) {
        super(context);
        store.putInt("resume_id", resume_id);
        this.uid = uid;
    }

    @Override
    public String apiPath() {
        return "/" + uid + "/resume/simpleList";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected InterviewResumeInfoResult parseResponse(int errNo, String rawData) {
        return (InterviewResumeInfoResult) new InterviewResumeInfoResult().parseJson(rawData);
    }

    protected InterviewResumeInfoResult buildErrorModel(int errNo, String errMsg){
        InterviewResumeInfoResult result = new InterviewResumeInfoResult();
        // state false marks the result as a failure alongside the code and message.
        result.setState(false);
        result.setErrorCode(errNo);
        result.setMessage(errMsg);
        return result;
    }

    @Override
    protected Object errorMessage(int errNo, String rawData){
        // Error bodies go through the same parser as successes.
        return parseResponse(errNo, rawData);
    }

    @Override
    protected Object parseFailure(int errNo, String errMsg) {
        return buildErrorModel(errNo, errMsg);
    }
}
