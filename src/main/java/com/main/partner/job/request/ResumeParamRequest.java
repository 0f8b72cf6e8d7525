/*
 * Request to a fixed endpoint returning BaseResponse. parseSuccess hands the text to
 * BaseResponse's String constructor. parseFailure builds one with the three-argument constructor,
 * passing false with the code and message.
 */
package com.main.partner.job.request;

import android.content.Context;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.request2.AbstractCircleRequest;
import com.melverel.net.model.RequestParams;

public final class ResumeParamRequest extends AbstractCircleRequest {
    /**
     * Kept as well as being passed to the superclass; not read by the shown methods.
     */
    private Context requestContext;
    private RequestParams params;

    @Override
    public Object parseFailure(int type, String response) {
        return createParam(type, response);
    }

    @Override
    public Object parseSuccess(int errno, String text) {
        // Delegates to errorMessage, which uses only the text.
        return errorMessage(errno, text);
    }

    public ResumeParamRequest(Context context, RequestParams params) {
        super(params, context);
        this.requestContext = context;
        this.params = params;
    }

    @Override
    public String getBaseUrl() {
        // Fixed URL, not built from the environment flag.
        return "https://q.service.example/mapp/";
    }


    /**
     * 解析返回的数据
     */
    protected BaseResponse errorMessage(int errno, String error) {
        // errno is ignored; parsing is left to the constructor.
        return new BaseResponse(error);
    }


    /**
     * 根据错误码和信息构造返回结果
     */
    protected BaseResponse createParam(int errno, String error) {
        // Unlike the sibling requests, the failure result is built in one call with false as its
        // first argument.
        return new BaseResponse(false, errno, error);
    }


}
