/*
 * Resume-side request that targets the same mapp base URL as CircleMappRequest and turns replies
 * into BaseResponse objects. Success does no parsing: it stores the status code and the raw body
 * as the message. Failure instead hands the body to the BaseResponse string constructor.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.partner.job.request.ResumeBaseRequest;
import com.main.world.circle.model.BaseResponse;
import com.melverel.net.model.RequestParams;

public final class CircleMappJobRequest extends ResumeBaseRequest {
    private Context context;
    private RequestParams params;

    public CircleMappJobRequest(Context context, RequestParams params) {
        super(params, context);
        this.context = context;
        this.params = params;
    }

    @Override
    public Object parseSuccess(int code, String response) {
        return buildResponse(code, response);
    }

    @Override
    public Object parseFailure(int code, String response) {
        return errorMessage(code, response);
    }

    /**
     * This is the only path that parses the body, and the code argument is not stored here.
     */
    protected BaseResponse errorMessage(int code, String response) {
        return new BaseResponse(response);
    }

    protected BaseResponse buildResponse(int code, String response) {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCode(code);
        baseResponse.setMessage(response);
        return baseResponse;
    }

    @Override
    public String getBaseUrl() {
        return "https://q.cloud.example/mapp/";
    }
}
