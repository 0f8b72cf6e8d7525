/*
 * Job search request built on ResumeBaseRequest with caller-supplied parameters. Both success and
 * failure bodies go through the same JobSearchModel.PARSER, so a failure body has to be in the
 * same format as a success body. The URL is the string form of prepareRequest's result followed by
 * the search path resource.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.partner.job.request.ResumeBaseRequest;
import com.main.world.circle.model.JobSearchModel;
import com.main.world.circle.model.JobSearchParser;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 职位搜索
 */
public final class JobSearchRequest extends ResumeBaseRequest {

    public JobSearchRequest(Context mContext, RequestParams requestParam) {
        super(requestParam, mContext);
    }

    @Override
    public Object parseFailure(int errorCode, String message) {
        return parseJobSearchFallback(errorCode, message);
    }

    @Override
    public Object parseSuccess(int errorCode, String message) {
        return parseJobSearch(errorCode, message);
    }

    @Override public String getBaseUrl() {
        // The resource string is appended directly to the string form of prepareRequest's result.
        return prepareRequest() + context.getString(R.string.api_resume_search_job);
    }

    protected JobSearchModel parseJobSearch(int code, String str) {
        JobSearchParser PARSER = JobSearchModel.PARSER;
        // A null body throws NullPointerException before parsing, instead of producing a null or
        // empty model.
        if (str == null) {
            throw new NullPointerException();
        }
        return PARSER.parse(str);
    }

    /**
     * Parses the failure body exactly like a success body; the code is not stored on the model.
     */
    protected JobSearchModel parseJobSearchFallback(int code, String msg) {
        JobSearchParser PARSER = JobSearchModel.PARSER;
        if (msg == null) {
            throw new NullPointerException();
        }
        return PARSER.parse(msg);
    }

}
