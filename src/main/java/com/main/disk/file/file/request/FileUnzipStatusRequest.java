/*
 * Reads or posts the extraction status for an archive identified by pick code. The constructor
 * flag picks POST or GET while the endpoint and parameters stay the same. Replies are parsed into
 * an ExtractStatusModel; parseFailure returns one with the status code, the error text and state
 * false.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.ExtractStatusModel;
import com.oblefen.androidclient.R;

public class FileUnzipStatusRequest extends BaseApiRequest {
    /**
     * True sends the pick code as a POST and false as a GET, both to the same endpoint.
     */
    private boolean isPost;

    public FileUnzipStatusRequest(Context context, boolean isPost, String pickCode) {
        super(context);
        this.isPost = isPost;
        store.putString("pick_code", pickCode);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        if (isPost)
            return HttpMethod.Post;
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
        return R.string.file_get_unzip_status;
    }

    protected ExtractStatusModel buildSuccessModel(int errorCode, String message) {
        // The cast relies on parseJson returning the ExtractStatusModel it was called on.
        return (ExtractStatusModel) new ExtractStatusModel().parseJson(message);
    }

    protected ExtractStatusModel buildFailureModel(int statusCode, String errorString) {
        ExtractStatusModel model = new ExtractStatusModel();
        model.setCode(statusCode);
        model.setMessage(errorString);
        model.setState(false);
        return model;
    }
}
