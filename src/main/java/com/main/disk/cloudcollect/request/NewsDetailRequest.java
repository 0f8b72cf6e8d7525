/*
 * Fetches the detail of one news entry whose id is fixed at construction. The reply is parsed into
 * a NewsDetailResponse, and a failure response built from the raw text is used when parsing
 * throws.
 */
package com.main.disk.cloudcollect.request;

import android.content.Context;

import com.common.log.Logger;
import com.main.disk.cloudcollect.model.NewsDetailResponse;
import com.oblefen.androidclient.R;

public class NewsDetailRequest extends NewsRequest<NewsDetailResponse> {
    String newsId;

    public NewsDetailRequest(Context context, String newsId) {
        super(context, null);
        this.newsId = newsId;
        // The id goes into the store in the constructor, so each instance asks for exactly one
        // entry.
        store.putString("news_id", newsId);
    }

    @Override
    protected NewsDetailResponse errorMessage(int errCode, String rawText) {
        NewsDetailResponse mainResp;
        try {
            mainResp = new NewsDetailResponse(rawText);
        } catch (Exception e) {
            Logger.e(e);
            mainResp = parseFailure(errCode, rawText);
        }
        return mainResp;
    }

    @Override
    protected NewsDetailResponse parseFailure(int errCode, String errMsg) {
        return new NewsDetailResponse(false, errCode, errMsg);
    }

    @Override
    public String getBaseUrl() {
        return getApiUrl(R.string.api_news_detail);
    }
}
