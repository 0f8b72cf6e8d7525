/*
 * GETs the user's share list and turns the reply into a ReceiveCodeListModel. It adds no
 * parameters of its own. Failures become an empty list model carrying only the message.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.ReceiveCodeListModel;
import com.oblefen.androidclient.R;

public final class MyShareListRequest extends BaseApiRequest {

    public MyShareListRequest(Context context) {
        super(context);
    }

    @Override
    public Object parseFailure(int errorCode, String message) {
        return buildErrorModel(errorCode, message);
    }

    @Override
    public Object errorMessage(int errorCode, String message) {
        return parseMyShareResponse(errorCode, message);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected ReceiveCodeListModel parseMyShareResponse(int errorCode, String response) {
        // The cast assumes parseJson returns a ReceiveCodeListModel. Any other type would throw
        // ClassCastException here.
        BaseRxModel model = new ReceiveCodeListModel().parseJson(response);
        return (ReceiveCodeListModel) model;
    }

    protected ReceiveCodeListModel buildErrorModel(int errorCode, String message) {
        ReceiveCodeListModel model = new ReceiveCodeListModel();
        model.setMessage(message);
        return model;
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_file_my_share;
    }

}
