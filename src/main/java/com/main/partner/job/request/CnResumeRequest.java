/*
 * Request whose base URL is a fixed endpoint; its two parse hooks turn the response into a
 * PostReplyResult. Text passed to parseSuccess is parsed by PostReplyResult's parser. parseFailure
 * instead builds a result directly from the numeric code and message text.
 */
package com.main.partner.job.request;

import android.content.Context;

import com.main.world.circle.model.PostReplyResult;
import com.melverel.net.model.RequestParams;

public final class CnResumeRequest extends ResumeBaseRequest {

    @Override
    public Object parseFailure(int type, String response) {
        // The type value becomes the result's code and the response text its message.
        return createCn(type, response);
    }

    @Override
    public Object parseSuccess(int errno, String text) {
        // Delegates to errorMessage, which parses the text and ignores errno.
        return errorMessage(errno, text);
    }

    public CnResumeRequest(Context context, RequestParams param) {
        super(param, context);
    }


    @Override
    public String getBaseUrl() {
        // Fixed URL; the host chosen by ResumeBaseRequest.prepareRequest is not used.
        return "https://q.service.example/mapp/";
    }



    /**
     * 解析返回的数据
     */
    protected   PostReplyResult errorMessage(int errno, String error) {
        return PostReplyResult.Companion.parse(error);
    }


    /**
     * 根据错误码和信息构造返回结果
     */
    protected PostReplyResult createCn(int errno, String error) {
        PostReplyResult postReply = new PostReplyResult();
        postReply.setCode(errno);
        postReply.setMessage(error);
        return postReply;
    }


}
