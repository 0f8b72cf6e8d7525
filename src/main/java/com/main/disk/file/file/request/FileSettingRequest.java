/*
 * The two constructors choose the mode. The boolean one stores is_silent_hint and leaves
 * readSettings false. The context-only one sets readSettings and marks the request cache-only and
 * from-cache. Each hook branches on readSettings, so write mode yields BaseRxModel results and
 * read mode yields FileSortSettingsModel ones.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.FileSortSettingsModel;
import com.oblefen.androidclient.R;

/**
 * POST to the file settings endpoint that sets is_silent_hint to 1 or 0, or (built with the
 * context alone) a GET that reads the file sort settings.
 */
public class FileSettingRequest extends BaseFileV1Request {

    /**
     * True when this request reads the sort settings instead of setting is_silent_hint.
     */
    private final boolean readSettings;

    public FileSettingRequest(Context context, boolean is_show) {
        super(context);
        readSettings = false;
        // Example: is_show true sends is_silent_hint=1, false sends 0.
        store.putInt("is_silent_hint", is_show ? 1 : 0);
    }

    public FileSettingRequest(Context context) {
        super(context);
        readSettings = true;
        // Both cache flags are set only in read mode; write mode leaves them untouched.
        setCacheOnly(true);
        setFromCache(true);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return readSettings ? HttpMethod.Get : HttpMethod.Post;
    }

    @Override
    protected Object errorMessage(int errorCode, String message) {
        // These branches must match getHttpMethod and parseFailure, since callers of each mode
        // expect a different model type.
        return readSettings ? parseBody(errorCode, message) : buildSuccessModel(errorCode, message);
    }

    @Override
    protected Object parseFailure(int statusCode, String errorString) {
        return readSettings ? buildFailure(statusCode, errorString) : buildFailureModel(statusCode, errorString);
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_file_setting;
    }

    protected BaseRxModel buildSuccessModel(int errorCode, String message) {
        BaseRxModel model = new BaseRxModel();
        model.parseJson(message);
        return model;
    }

    protected BaseRxModel buildFailureModel(int statusCode, String errorString) {
        BaseRxModel model = new BaseRxModel();
        model.setMessage(errorString);
        return model;
    }

    /**
     * Read-mode failure: it carries the error text only, with the model's default state.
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
}
