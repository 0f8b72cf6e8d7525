/*
 * Asks for a news entry's source URL. requestOriginalUrl adds news_id when it is present and sends
 * a GET, and errorMessage parses the reply into a SourceResponse.
 */
package com.main.disk.cloudcollect.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.cloudcollect.model.SourceResponse;
import com.oblefen.androidclient.R;

import org.json.JSONException;

/**
 * 获取新闻原始地址的请求
 */
public class NewsOriginalUrlRequest extends NewsRequest<SourceResponse> {

    public NewsOriginalUrlRequest(Context context, String path) {
        super(context, path);
    }

    @Override
    protected SourceResponse errorMessage(int code, String text) {
        SourceResponse response;
        try {
            response = new SourceResponse(text);
        } catch (JSONException e) {
            // On a JSON error the raw text is dropped, and the localized request-failed string is
            // used with the original code.
            response = parseFailure(code, context.getString(R.string.request_data_fail));
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected SourceResponse parseFailure(int code, String text) {
        return new SourceResponse(false, code, text);
    }

    @Override
    public String getBaseUrl() {
        return getApiUrl(R.string.api_news_original_url);
    }

    public void requestOriginalUrl(String newsId) {
        // An empty or null id is not put, so the GET goes out without news_id.
        if (!TextUtils.isEmpty(newsId)) {
            store.putString("news_id", newsId);
        }
        super.request(HttpMethod.Get);
    }
}
