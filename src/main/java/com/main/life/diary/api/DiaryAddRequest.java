/*
 * Sends a POST to the diary_add endpoint with parameters built by the caller. The base constructor
 * writes the token into that same params object when one is stored.
 */
package com.main.life.diary.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class DiaryAddRequest extends BaseDiaryRequest {


    public DiaryAddRequest(Context context, RequestParams params) {
        super(params, context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getBaseUrl() {
        return getString(R.string.diary_add);
    }
}
