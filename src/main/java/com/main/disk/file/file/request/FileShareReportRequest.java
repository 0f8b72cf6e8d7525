/*
 * Sends a cache-only report request on the version-2.0 path with a caller-chosen HTTP method, and
 * returns a plain BaseRxModel.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.oblefen.androidclient.R;

/**
 * 文件分享举报
 */
public class FileShareReportRequest extends BaseFileV1Request<BaseRxModel> {
    /**
     * Fixed at construction; getHttpMethod returns it unchanged, so one instance always uses the
     * same method.
     */
    HttpMethod httpMethod;

    public FileShareReportRequest(Context context, HttpMethod method) {
        super(context);
        setCacheOnly(true);
        httpMethod = method;
    }

    @Override
    protected BaseRxModel parseFailure(int i, String s) {
        // The raw text becomes the message; code and state are not set.
        BaseRxModel model = new BaseRxModel();
        model.setMessage(s);
        return model;
    }

    @Override
    protected BaseRxModel errorMessage(int i, String s) {
        // TextUtils.isEmpty catches both null and empty bodies, and either one gives state false
        // without parsing.
        if (TextUtils.isEmpty(s)) {
            BaseRxModel model = new BaseRxModel();
            model.setState(false);
            return model;
        }
        BaseRxModel model = new BaseRxModel();
        model.parseJson(s);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return this.httpMethod;
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_share_report;
    }

    @Override
    public String getBaseUrl() {
        // Overrides the inherited version-1.0 address with the 2.0 path, keeping the same resource
        // suffix.
        return ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.disk.example/android/2.0"}) + context.getString(getUrlResId());
    }
}
