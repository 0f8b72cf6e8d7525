/*
 * Pages through news entries. listNews puts paging, ordering and keyword filters into the store
 * and sends a GET, and errorMessage fills a NewsListResponse from the JSON object in the returned
 * text.
 */
package com.main.disk.cloudcollect.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.cloudcollect.model.NewsListResponse;
import com.oblefen.androidclient.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListRequest extends NewsRequest<NewsListResponse> {

    public NewsListRequest(Context context, String path) {
        super(context, path);
    }

    @Override
    protected NewsListResponse errorMessage(int errCode, String rawText) {
        NewsListResponse response = new NewsListResponse();
        try {
            // parseList fills the response in place; if the text isn't a JSON object, the response
            // is marked failed with the parse-exception message and no code.
            response.parseList(new JSONObject(rawText));
        } catch (JSONException e) {
            response.setSuccess(false);
            response.setMessage(context.getString(R.string.parse_exception_message));
        }
        return response;
    }

    @Override
    protected NewsListResponse parseFailure(int errCode, String errMsg) {
        NewsListResponse response = new NewsListResponse();
        response.setSuccess(false);
        response.setCode(errCode);
        response.setMessage(errMsg);
        return response;
    }

    @Override
    public String getBaseUrl() {
        return getApiUrl(R.string.api_news_list);
    }

    /**
     * start and rows go out unchanged as start and limit, e.g. listNews(20, 10, 0, null) sends
     * start=20 and limit=10, with neither order nor keyword.
     */
    public void listNews(int start, int rows, int timeLine, String tagMd5) {
        store.putInt("start", start);
        store.putInt("limit", rows);
        // Only timeLine 1 adds order=1; any other value leaves order out.
        if (timeLine == 1) {
            store.putInt("order", timeLine);
        }
        if (!TextUtils.isEmpty(tagMd5))
            store.putString("keyword", tagMd5);
        super.request(HttpMethod.Get);
    }
}
