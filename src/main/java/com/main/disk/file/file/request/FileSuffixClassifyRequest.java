/*
 * Sends a GET to the suffix-classify endpoint for directory cid, with show_dir sent as type.
 * errorMessage parses the body into a FileRenameModel. parseFailure returns one with state false,
 * the error text and the status code.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.FileRenameModel;
import com.oblefen.androidclient.R;

public class FileSuffixClassifyRequest extends BaseApiRequest {
    public FileSuffixClassifyRequest(Context context, String cid, int show_dir) {
        super(context);
        store.putString("cid", cid);
        store.putInt("type", show_dir);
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
        return R.string.file_get_suffix_classify;
    }

    protected FileRenameModel buildSuccessModel(int errorCode, String message) {
        // The cast relies on parseJson returning the FileRenameModel it was called on.
        return (FileRenameModel) new FileRenameModel().parseJson(message);
    }

    protected FileRenameModel buildFailureModel(int statusCode, String errorString) {
        FileRenameModel model = new FileRenameModel();
        model.setState(false);
        model.setMessage(errorString);
        model.setCode(statusCode);
        return model;
    }
}
