/*
 * Sends a GET that lists entries inside an archive identified by pick code, one page of page_count
 * entries for the given file name and paths. The body is parsed into a FileListModel; parseFailure
 * returns one with the status code, the error text and state false.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.FileListModel;
import com.oblefen.androidclient.R;

public class FileUnzipInfoRequest extends BaseApiRequest {
    public FileUnzipInfoRequest(Context context, String pkc, int page_count, String next_marker, String file_name, String paths) {
        super(context);
        store.putString("pick_code", pkc);
        store.putInt("page_count", page_count);
        // A null or empty marker is left out, so that request has no next_marker parameter at all.
        if (!TextUtils.isEmpty(next_marker)) {
            store.putString("next_marker", next_marker);
        }
        store.putString("file_name", file_name);
        store.putString("paths", paths);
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
        return R.string.file_get_unzip_info;
    }

    protected FileListModel buildSuccessModel(int errorCode, String message) {
        // The cast relies on parseJson returning the FileListModel it was called on.
        return (FileListModel) new FileListModel().parseJson(message);
    }

    protected FileListModel buildFailureModel(int statusCode, String errorString) {
        FileListModel model = new FileListModel();
        model.setCode(statusCode);
        model.setMessage(errorString);
        model.setState(false);
        return model;
    }
}
