package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.FileSortSettingsModel;
import com.oblefen.androidclient.R;

/**
 * Reads the file sort settings.
 */
public class FileSettingRequest extends BaseFileV1Request {

    @Override
    protected Object errorMessage(int errorCode, String errorMsg) {
        return parseBody(errorCode, errorMsg);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildFailure(code, message);
    }

    public FileSettingRequest(Context context) {
        super(context);
        // The request is set to cache-only and from-cache, so its result depends on cache state.
        setCacheOnly(true);
        setFromCache(true);
    }

    /**
     * Only the message is set on failure. State and code keep the model's defaults.
     */
    protected FileSortSettingsModel buildFailure(int code, String msg) {
        FileSortSettingsModel fileModel = new FileSortSettingsModel();
        fileModel.setMessage(msg);
        return fileModel;
    }

    protected FileSortSettingsModel parseBody(int code, String responseString) {
        FileSortSettingsModel fileModel = new FileSortSettingsModel();
        fileModel.parseJson(responseString);
        return fileModel;
    }
    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }
    @Override
    protected int getUrlResId() {
        return R.string.url_file_setting;
    }
}
