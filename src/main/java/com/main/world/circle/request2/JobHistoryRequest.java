/*
 * Job search history request built on ResumeBaseRequest. Both success and failure bodies go
 * through the same JobHistoryModel.PARSER, so a failure body has to be in the same format as a
 * success body. The URL is the string form of prepareRequest's result followed by the history path
 * resource.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.partner.job.request.ResumeBaseRequest;
import com.main.world.circle.model.JobHistoryModel;
import com.main.world.circle.model.JobHistoryParser;
import com.oblefen.androidclient.R;

/**
 * 职位搜索历史
 */
public final class JobHistoryRequest extends ResumeBaseRequest {

    public JobHistoryRequest(Context mContext) {
        super(mContext);
    }

    @Override
    public Object parseFailure(int errorCode, String message) {
        return parseJobHistoryFallback(errorCode, message);
    }

    @Override
    public Object parseSuccess(int errorCode, String message) {
        return parseJobHistory(errorCode, message);
    }

    protected JobHistoryModel parseJobHistory(int code, String str) {
        JobHistoryParser PARSER = JobHistoryModel.PARSER;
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
    protected JobHistoryModel parseJobHistoryFallback(int code, String msg) {
        JobHistoryParser PARSER = JobHistoryModel.PARSER;
        if (msg == null) {
            throw new NullPointerException();
        }
        return PARSER.parse(msg);
    }

    @Override
    public String getBaseUrl() {
        // The resource string is appended directly to the string form of prepareRequest's result.
        return prepareRequest() + context.getString(R.string.api_resume_search_job_history);
    }
}
