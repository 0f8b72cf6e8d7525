/*
 * Request to a fixed endpoint that maps responses to BaseResponse. parseSuccess passes the text to
 * the BaseResponse constructor. parseFailure creates an empty BaseResponse and sets the code and
 * message.
 */
package com.main.partner.job.request;

import android.content.Context;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.request2.AbstractCircleRequest;
import com.melverel.net.model.RequestParams;

public final class ResumeDataRequest extends AbstractCircleRequest {
    /**
     * Stored alongside the copies handed to the superclass constructor; no shown method reads
     * them.
     */
    private Context requestContext;
    private RequestParams params;

    @Override
    public Object parseFailure(int type, String response) {
        return createData(type, response);
    }

    @Override
    public Object parseSuccess(int errno, String text) {
        // Delegates to errorMessage, which builds the response from the text only.
        return errorMessage(errno, text);
    }

    public ResumeDataRequest(Context context, RequestParams params) {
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
        // errno is ignored; all parsing is left to the BaseResponse(String) constructor.
        return new BaseResponse(error);
    }


    /**
     * 根据错误码和信息构造返回结果
     */
    protected BaseResponse createData(int errno, String error) {
        // The failure result carries the code and text given, nothing parsed.
        BaseResponse response = new BaseResponse();
        response.setCode(errno);
        response.setMessage(error);
        return response;
    }


}
