/*
 * Requests the details of one file with a GET request and maps the reply to a FileDetailModel.
 * buildFailure returns a failed model that carries the message and code.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.FileDetailModel;
import com.oblefen.androidclient.R;

public class FileInfoRequest extends BaseFileV1Request {

    @Override
    protected Object errorMessage(int errorCode, String errorMsg) {
        // The error text is parsed as a body by parseBody.
        return parseBody(errorCode, errorMsg);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildFailure(code, message);
    }

    public FileInfoRequest(Context context, String pickCode, String fileId) {
        super(context);
        // Each identifier is added only when it is non-empty, so a caller may pass just one. If
        // both are empty, no identifier is sent.
        if (!TextUtils.isEmpty(pickCode))
            store.putString("pick_code", pickCode);
        if (!TextUtils.isEmpty(fileId))
            store.putString("file_id", fileId);
    }

    protected FileDetailModel parseBody(int code, String responseString) {
        FileDetailModel model = new FileDetailModel();
        return (FileDetailModel) model.parseJson(responseString);
    }

    /**
     * The failure path skips JSON and sets state to false directly.
     */
    protected FileDetailModel buildFailure(int code, String msg) {
        FileDetailModel model = new FileDetailModel();
        model.setMessage(msg);
        model.setState(false);
        model.setCode(code);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }
    @Override
    protected int getUrlResId() {
        return R.string.file_get_info;
    }
}
