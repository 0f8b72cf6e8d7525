/*
 * Works like diary add but POSTs to diary_edit. The caller's RequestParams serve as the store and
 * receive the token if one is stored.
 */
package com.main.life.diary.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class DiaryEditRequest extends BaseDiaryRequest {

    public DiaryEditRequest(Context context, RequestParams params) {
        super(params, context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getBaseUrl() {
        return getString(R.string.diary_edit);
    }
}
