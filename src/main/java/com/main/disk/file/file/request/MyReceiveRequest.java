/*
 * GETs the user's receive list and returns it as a ReceiveCodeListModel, either parsed from the
 * body or carrying only the raw text as message.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.ReceiveCodeListModel;
import com.oblefen.androidclient.R;

/**
 * 获取我的接收列表
 */
public final class MyReceiveRequest extends BaseApiRequest<ReceiveCodeListModel> {
    public MyReceiveRequest(Context context) {
        super(context);
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_file_my_receive;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected ReceiveCodeListModel errorMessage(int statusCode, String responseString) {
        // The cast holds only if parseJson returns a ReceiveCodeListModel, such as the model it
        // was called on; otherwise ClassCastException is thrown.
        BaseRxModel prim = new ReceiveCodeListModel().parseJson(responseString);
        return (ReceiveCodeListModel) prim;
    }

    @Override
    protected ReceiveCodeListModel parseFailure(int statusCode, String responseString) {
        ReceiveCodeListModel list = new ReceiveCodeListModel();
        list.setMessage(responseString);
        return list;
    }
}
