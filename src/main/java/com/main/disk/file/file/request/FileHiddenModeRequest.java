/*
 * Sends a GET to the hidden-mode switch endpoint. setHiddenMode fills the store with show, an
 * optional safe_pwd and the general token. The body is parsed into an EmptyRxModel; parseFailure
 * returns one with the status code, the error text and state false.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.EmptyRxModel;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

public class FileHiddenModeRequest extends BaseFilesRequest {
    public FileHiddenModeRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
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
        return R.string.url_file_hidden_mode_switch;
    }

    protected EmptyRxModel buildSuccessModel(int errorCode, String message) {
        // The cast relies on parseJson returning the EmptyRxModel it was called on.
        return (EmptyRxModel) new EmptyRxModel().parseJson(message);
    }

    protected EmptyRxModel buildFailureModel(int statusCode, String errorString) {
        EmptyRxModel model = new EmptyRxModel();
        model.setCode(statusCode);
        model.setMessage(errorString);
        model.setState(false);
        return model;
    }

    public void setHiddenMode(int hidden_mode, String password) {
        store.putString("show", String.valueOf(hidden_mode));
        // A null or empty password leaves safe_pwd out of the request entirely.
        if (!TextUtils.isEmpty(password)) {
            store.putString("safe_pwd", password);
        }
        // The token is read when setHiddenMode runs, not when the request is built.
        String token = SettingUtil.getInstance2().getGeneralToken();
        store.putString("token", token);
    }
}
