/*
 * Circle request against the mapp base URL whose replies become BaseResponse objects. On success
 * the status code and raw body are stored without parsing. On failure the body goes through the
 * BaseResponse string constructor and the code argument is not kept. The handling mirrors
 * CircleMappJobRequest, which derives from ResumeBaseRequest instead.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.world.circle.model.BaseResponse;
import com.melverel.net.model.RequestParams;

public final class CircleMappRequest extends AbstractCircleRequest {

    public CircleMappRequest(Context context, RequestParams params) {
        super(params, context);
    }

    @Override
    public Object parseSuccess(int code, String response) {
        return buildResponse(code, response);
    }

    @Override
    public Object parseFailure(int code, String response) {
        return errorMessage(code, response);
    }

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
