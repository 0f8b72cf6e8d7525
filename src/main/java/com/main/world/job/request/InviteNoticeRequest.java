/*
 * Asks for unread invitation notices with a parameterless POST and turns the body, via Gson, or a
 * failure into GetUnReadInvititationNoticeModel.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.GetUnReadInvititationNoticeModel;

/**
 * @desc 未读邀约通知请求
 */
public class InviteNoticeRequest extends JobBaseRequest {

    /**
     * Only the context is needed; nothing is added to the store.
     */
    public InviteNoticeRequest(Context context) {
        super(context);
    }

    @Override
    public String apiPath() {
        return "/invite_deliver/getInviteNotice";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected GetUnReadInvititationNoticeModel parseResponse(int errNo, String rawData) {
        // errNo is unused; Gson alone builds the model, returning null for a null or empty body.
        return new Gson().fromJson(rawData, GetUnReadInvititationNoticeModel.class);
    }

    protected GetUnReadInvititationNoticeModel buildErrorModel(int errNo, String errMsg){
        GetUnReadInvititationNoticeModel model = new GetUnReadInvititationNoticeModel();
        // Failure sets the int state to 0 and copies code and message.
        model.setState(0);
        model.setCode(errNo);
        model.setMessage(errMsg);
        return model;
    }

    @Override
    protected Object errorMessage(int errNo, String rawData){
        return parseResponse(errNo, rawData);
    }

    @Override
    protected Object parseFailure(int errNo, String errMsg) {
        return buildErrorModel(errNo, errMsg);
    }
}
