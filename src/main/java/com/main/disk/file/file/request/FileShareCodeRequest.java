/*
 * Sends a cache-only request to the file_share_code resource on the version-2.0 path, using
 * whichever HTTP method the caller passes, and turns replies into DataStringModel results.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.file.model.DataStringModel;
import com.oblefen.androidclient.R;

/**
 * 分享链接和分享码
 */
public class FileShareCodeRequest extends BaseFileV1Request<DataStringModel> {
    /**
     * Set once in the constructor and returned unchanged by getHttpMethod.
     */
    HttpMethod httpMethod;

    public FileShareCodeRequest(Context context, HttpMethod method) {
        super(context);
        setCacheOnly(true);
        httpMethod = method;
    }

    @Override
    protected DataStringModel parseFailure(int i, String s) {
        // Keeps only the raw text as message; code and state are left at the model defaults.
        DataStringModel model = new DataStringModel();
        model.setMessage(s);
        return model;
    }

    @Override
    protected DataStringModel errorMessage(int i, String s) {
        // A null or empty body yields a model with state false instead of being parsed.
        if (TextUtils.isEmpty(s)) {
            DataStringModel model = new DataStringModel();
            model.setState(false);
            return model;
        }
        DataStringModel model = new DataStringModel();
        model.parseJson(s);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return this.httpMethod;
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_share_code;
    }

    @Override
    public String getBaseUrl() {
        // Replaces the version-1.0 address inherited from BaseFileV1Request with the 2.0 one; the
        // resource part is joined the same way.
        return ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.disk.example/android/2.0"}) + context.getString(getUrlResId());
    }
}
