/*
 * Adds a news entry. The constructor fills content and the comma-joined tags with retries and
 * encryption turned off, and errorMessage wraps the returned text in a NewsInfoResponse.
 */
package com.main.disk.cloudcollect.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.utils.AppUtils;
import com.main.disk.cloudcollect.model.NewsInfoResponse;
import com.oblefen.androidclient.R;

import java.util.List;

public class NewsAddRequest extends NewsRequest<NewsInfoResponse> {
    public NewsAddRequest(Context context, String content, List<String> tags) {
        super(context, null);
        // Retries are set to zero for this request.
        retryLimit = 0;
        useEncryption = false;
        // Empty content and an empty joined tag string are left out of the store instead of being
        // sent as blank values.
        if (!TextUtils.isEmpty(content))
            store.putString("content", content);
        String tag = AppUtils.joinWithComma(tags);
        if (!TextUtils.isEmpty(tag)) {
            store.putString("", tag);
        }
    }

    @Override
    protected NewsInfoResponse errorMessage(int errCode, String rawText) {
        return new NewsInfoResponse(rawText);
    }

    @Override
    protected NewsInfoResponse parseFailure(int errCode, String errMsg) {
        return new NewsInfoResponse(false, errCode, errMsg);
    }

    @Override
    public String getBaseUrl() {
        return getApiUrl(R.string.api_news_add);
    }
}
