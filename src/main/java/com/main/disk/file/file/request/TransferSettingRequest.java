/*
 * Posts is_into_transfer to the same file-settings endpoint that FileSettingRequest uses: 1 when
 * is_show is true and 0 otherwise. The reply is parsed into a BaseRxModel. parseFailure returns
 * one with only the error text and the model's default state.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.oblefen.androidclient.R;

public class TransferSettingRequest extends BaseFileV1Request {
    public TransferSettingRequest(Context context, boolean is_show) {
        super(context);
        store.putInt("is_into_transfer", is_show ? 1 : 0);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected Object errorMessage(int errorCode, String message) {
        return buildSuccessModel(errorCode, message);
    }

    @Override
    protected Object parseFailure(int statusCode, String errorString) {
        return buildFailureModel(statusCode, errorString);
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_file_setting;
    }

    protected BaseRxModel buildSuccessModel(int errorCode, String message) {
        BaseRxModel model = new BaseRxModel();
        // State and message come only from the parsed body; no fallback text is filled in when the
        // message is empty.
        model.parseJson(message);
        return model;
    }

    protected BaseRxModel buildFailureModel(int statusCode, String errorString) {
        BaseRxModel model = new BaseRxModel();
        model.setMessage(errorString);
        return model;
    }
}
