package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.oblefen.androidclient.R;

/**
 * POST to the file settings endpoint that sets is_silent_hint to 1 or 0.
 */
public class FileSettingRequest extends BaseFileV1Request {
    public FileSettingRequest(Context context, boolean is_show) {
        super(context);
        store.putInt("is_silent_hint", is_show ? 1 : 0);
    }

    @Override
    protected HttpMethod getRequestMethod() {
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

    /**
     * Parses the server's reply into the base model.
     */
    protected BaseRxModel buildSuccessModel(int errorCode, String message) {
        BaseRxModel model = new BaseRxModel();
        model.parseJson(message);
        return model;
    }

    /**
     * Only the error text is set on failure; state is left at the model's default.
     */
    protected BaseRxModel buildFailureModel(int statusCode, String errorString) {
        BaseRxModel model = new BaseRxModel();
        model.setMessage(errorString);
        return model;
    }
}
