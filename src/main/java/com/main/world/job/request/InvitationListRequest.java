/*
 * Loads one page of invitations with a GET, passing start and limit through unchanged, and
 * deserializes the body with Gson into InvitationListModel.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.InvitationListModel;

/**
 * @desc 邀约列表请求
 */
public class InvitationListRequest extends JobBaseRequest {

    public InvitationListRequest(Context context, int start, int limit) {
        super(context);
        store.putInt("start", start);
        store.putInt("limit", limit);
    }

    @Override
    public String apiPath() {
        return "/invite_deliver/invite_list";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected InvitationListModel parseResponse(int errNo, String rawData) {
        // A new Gson instance maps JSON fields to the model by name; a null or empty body gives
        // null.
        return new Gson().fromJson(rawData, InvitationListModel.class);
    }

    protected InvitationListModel buildErrorModel(int errNo, String errMsg){
        InvitationListModel model = new InvitationListModel();
        // This model's state is an int; failures set it to 0.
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
