/*
 * Sends a cache-only POST to the appeal-push resource and returns the reply as a plain
 * BaseRxModel.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.oblefen.androidclient.R;

/**
 * 辅诉申请
 */
public class ShareAppealPushRequest extends BaseApiRequest<BaseRxModel> {
    public ShareAppealPushRequest(Context context) {
        super(context);
        setCacheOnly(true);
    }

    @Override
    protected BaseRxModel parseFailure(int i, String s) {
        BaseRxModel model = new BaseRxModel();
        // The raw text becomes the message, with no code or state set.
        model.setMessage(s);
        return model;
    }

    @Override
    protected BaseRxModel errorMessage(int i, String s) {
        // An empty body gives state false without parsing.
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
        return HttpMethod.Post;
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_file_share_appeal_push;
    }
}
