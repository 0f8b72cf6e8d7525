/*
 * Sends a POST to the received-share refresh resource and returns a BaseRxModel, parsed from the
 * body or carrying the raw text as message.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.oblefen.androidclient.R;

/**
 * 分享袋刷新接口
 */
public final class ShareUpdateReceivedRequest extends BaseApiRequest<BaseRxModel> {
    public ShareUpdateReceivedRequest(Context context) {
        super(context);
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_file_update_received;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected BaseRxModel errorMessage(int statusCode, String responseString) {
        // No cast is needed because parseJson already returns BaseRxModel.
        BaseRxModel baseRxModel = new BaseRxModel().parseJson(responseString);
        return baseRxModel;
    }

    @Override
    protected BaseRxModel parseFailure(int statusCode, String responseString) {
        BaseRxModel baseRxModel = new BaseRxModel();
        // Code and state keep their defaults; only the message is set.
        baseRxModel.setMessage(responseString);
        return baseRxModel;
    }
}
