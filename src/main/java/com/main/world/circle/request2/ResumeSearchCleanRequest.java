/*
 * Calls the resume-search clean endpoint, whose URL is prepareRequest followed by a string
 * resource path. Both success and failure bodies are read with the BaseResponse string
 * constructor. Neither path records the status code, and no exception handling wraps the parse.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.partner.job.request.ResumeBaseRequest;
import com.main.world.circle.model.BaseResponse;
import com.oblefen.androidclient.R;

public final class ResumeSearchCleanRequest extends ResumeBaseRequest {

    public ResumeSearchCleanRequest(Context mContext) {
        // Only a context is given here; no RequestParams are passed to the superclass.
        super(mContext);
    }


    @Override
    public Object parseSuccess(int code, String response) {
        return parseResponse(code, response);
    }

    @Override
    public Object parseFailure(int code, String response) {
        return errorMessage(code, response);
    }

    protected BaseResponse errorMessage(int code, String response) {
        return new BaseResponse(response);
    }

    protected BaseResponse parseResponse(int code, String response) {
        return new BaseResponse(response);
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.prepareRequest());
        sb.append(context.getString(R.string.api_resume_search_clean));
        return sb.toString();
    }
}
