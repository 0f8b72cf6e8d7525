/*
 * Request to a fixed endpoint returning BaseResponse for both outcomes. parseSuccess hands the
 * text to the BaseResponse constructor. parseFailure fills a fresh BaseResponse with the code and
 * message.
 */
package com.main.partner.job.request;

import android.content.Context;

import com.main.world.circle.model.BaseResponse;
import com.melverel.net.model.RequestParams;

/**
 * Extends ResumeBaseRequest but supplies its own fixed base URL, so prepareRequest does not shape
 * this request's URL.
 */
public final class ResumeEntryRequest extends ResumeBaseRequest {

    @Override
    public Object parseFailure(int type, String response) {
        return createEntry(type, response);
    }

    @Override
    public Object parseSuccess(int errno, String text) {
        // Goes through errorMessage, which parses the text and ignores errno.
        return errorMessage(errno, text);
    }

    public ResumeEntryRequest(Context context, RequestParams params) {
        super(params, context);
    }


    @Override
    public String getBaseUrl() {
        return "https://q.service.example/mapp/";
    }


    /**
     * 解析返回的数据
     */
    protected BaseResponse errorMessage(int errno, String error) {
        // Parsing is done by BaseResponse's String constructor.
        return new BaseResponse(error);
    }


    /**
     * 根据错误码和信息构造返回结果
     */
    protected BaseResponse createEntry(int errno, String error) {
        // Code and message are copied straight from the arguments.
        BaseResponse response = new BaseResponse();
        response.setCode(errno);
        response.setMessage(error);
        return response;
    }


}
