/*
 * Sends a cache-only GET to the appeal-check resource and returns a FileAppealModel: parsed when
 * the body has text, state false when it is empty, and message-only from parseFailure.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.FileAppealModel;
import com.oblefen.androidclient.R;

/**
 * 辅诉申请状态查看
 */
public class ShareAppealCheckRequest extends BaseApiRequest<FileAppealModel> {
    public ShareAppealCheckRequest(Context context) {
        super(context);
        setCacheOnly(true);
    }

    @Override
    protected FileAppealModel parseFailure(int i, String s) {
        FileAppealModel model = new FileAppealModel();
        // Only the message is filled; code and state stay at their defaults.
        model.setMessage(s);
        return model;
    }

    @Override
    protected FileAppealModel errorMessage(int i, String s) {
        // Null and empty bodies both take this branch, since TextUtils.isEmpty covers both.
        if (TextUtils.isEmpty(s)) {
            FileAppealModel model = new FileAppealModel();
            model.setState(false);
            return model;
        }
        FileAppealModel model = new FileAppealModel();
        model.parseJson(s);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_file_share_appeal_check;
    }
}
