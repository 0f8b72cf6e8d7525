/*
 * Deletes one news entry. deleteNews puts news_id in the store and POSTs, and errorMessage parses
 * the reply into an ApiResponse.
 */
package com.main.disk.cloudcollect.request;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.disk.cloudcollect.model.ApiResponse;
import com.oblefen.androidclient.R;

/**
 * 新闻删除请求
 */

public class NewsDeleteRequest extends NewsRequest<ApiResponse> {
    public NewsDeleteRequest(Context context, String path) {
        super(context, path);
    }

    @Override
    protected ApiResponse errorMessage(int code, String text) {
        ApiResponse mResponse;
        try {
            mResponse = new ApiResponse(text);
        } catch (Exception e) {
            Logger.e(e);
            mResponse = parseFailure(code, text);
        }
        return mResponse;
    }

    @Override
    protected ApiResponse parseFailure(int code, String text) {
        return new ApiResponse(false, code, text);
    }

    @Override
    public String getBaseUrl() {
        return getApiUrl(R.string.api_news_del);
    }

    public void deleteNews(String newsId) {
        store.putString("news_id", newsId);
        super.request(HttpMethod.Post);
    }
}
