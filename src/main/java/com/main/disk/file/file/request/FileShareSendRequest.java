/*
 * Sends a cache-only request to the file_share_send resource with the HTTP method given by the
 * caller, and returns a FileSendModel.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.FileSendModel;
import com.oblefen.androidclient.R;

/**
 * 选择文件分享
 */
public class FileShareSendRequest extends BaseApiRequest<FileSendModel> {
    /**
     * Chosen by the caller at construction and never changed afterwards.
     */
    HttpMethod httpMethod;

    public FileShareSendRequest(Context context, HttpMethod method) {
        super(context);
        setCacheOnly(true);
        httpMethod = method;
    }

    @Override
    protected FileSendModel parseFailure(int i, String s) {
        // Only the message is filled, from the raw text.
        FileSendModel model = new FileSendModel();
        model.setMessage(s);
        return model;
    }

    @Override
    protected FileSendModel errorMessage(int i, String s) {
        // An empty or null body skips parsing and returns state false; any other body is parsed
        // into a fresh model.
        if (TextUtils.isEmpty(s)) {
            FileSendModel model = new FileSendModel();
            model.setState(false);
            return model;
        }
        FileSendModel model = new FileSendModel();
        model.parseJson(s);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return this.httpMethod;
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_share_send;
    }
}
