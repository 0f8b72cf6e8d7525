/*
 * Posts a share update on the version-2.0 path and returns a ReceiveCodeModel, pre-filled with the
 * share code when the caller supplied one.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.file.model.ReceiveCodeModel;
import com.oblefen.androidclient.R;

/**
 * 分享续期
 */
public class FileUpdateShareRequest extends BaseFileV1Request<ReceiveCodeModel> {
    /**
     * Null when the one-argument constructor was used, so errorMessage then sets no receive code
     * of its own.
     */
    private String shareCode;

    public FileUpdateShareRequest(Context context) {
        super(context);
        setCacheOnly(true);
    }

    /**
     * Unlike the one-argument constructor, this one does not call setCacheOnly.
     */
    public FileUpdateShareRequest(Context context, String shareCode) {
        super(context);
        this.shareCode = shareCode;
    }

    @Override
    protected ReceiveCodeModel parseFailure(int i, String s) {
        ReceiveCodeModel model = new ReceiveCodeModel();
        model.setMessage(s);
        return model;
    }

    @Override
    protected ReceiveCodeModel errorMessage(int i, String s) {
        // A null or empty body returns state false without parsing and without the share code.
        if (TextUtils.isEmpty(s)) {
            ReceiveCodeModel model = new ReceiveCodeModel();
            model.setState(false);
            return model;
        }
        ReceiveCodeModel model = new ReceiveCodeModel();
        // The share code is set before parseJson runs on the same model.
        if (!TextUtils.isEmpty(shareCode)) {
            model.setReceiveCode(shareCode);
        }
        model.parseJson(s);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_update_share;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.disk.example/android/2.0"}) + context.getString(getUrlResId());
    }
}
