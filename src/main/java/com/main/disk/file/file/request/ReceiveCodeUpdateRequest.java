/*
 * Sends a POST to the url_file_update_receive_code resource and turns the reply into a
 * StringMapModel, parsed from the body or holding only the raw text.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.StringMapModel;
import com.oblefen.androidclient.R;

/**
 * 接口功能：变更我的接收口令
 */
public final class ReceiveCodeUpdateRequest extends BaseApiRequest<StringMapModel> {
    public ReceiveCodeUpdateRequest(Context context) {
        super(context);
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_file_update_receive_code;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected StringMapModel errorMessage(int statusCode, String responseString) {
        // The cast needs parseJson to hand back a StringMapModel, or a ClassCastException follows.
        BaseRxModel prim = new StringMapModel().parseJson(responseString);
        return (StringMapModel) prim;
    }

    @Override
    protected StringMapModel parseFailure(int statusCode, String responseString) {
        StringMapModel rawMap = new StringMapModel();
        // Code and state are not set here; only the raw text is kept as message.
        rawMap.setMessage(responseString);
        return rawMap;
    }
}
