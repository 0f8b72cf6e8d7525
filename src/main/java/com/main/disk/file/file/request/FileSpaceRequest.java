/*
 * Fetches storage-space figures with a GET on the version-1.0 path, turning a non-empty body into
 * a parsed FileSpaceModel and an empty one into a failed model.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.FileSpaceModel;
import com.oblefen.androidclient.R;

public class FileSpaceRequest extends BaseFileV1Request<FileSpaceModel> {
    public FileSpaceRequest(Context context) {
        super(context);
        setCacheOnly(true);
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_file_space;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected FileSpaceModel errorMessage(int statusCode, String responseString) {
        // A null or empty body skips parsing and returns state false.
        if (TextUtils.isEmpty(responseString)) {
            FileSpaceModel fileModel = new FileSpaceModel();
            fileModel.setState(false);
            return fileModel;
        }
        FileSpaceModel fileModel = new FileSpaceModel();
        fileModel.parseJson(responseString);
        return fileModel;
    }

    @Override
    protected FileSpaceModel parseFailure(int statusCode, String responseString) {
        // Only the raw text is stored as message; code and state keep their defaults.
        FileSpaceModel errorModel = new FileSpaceModel();
        errorModel.setMessage(responseString);
        return errorModel;

    }
}
