/*
 * Builds a GET request that searches topics by keyword, 20 at a time from a given offset, and
 * parses the reply into a PostListResult. Page size and order are fixed, so callers control only
 * the keyword and offset. A malformed reply yields null, while parseFailure yields a failed result
 * whose code3 holds the given type.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.PostListParser;
import com.main.world.circle.model.PostListResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子搜索result
 */
public class SearchTopicsRequest extends CircleRequest {

    public SearchTopicsRequest(Context context, String keyword, int offset) {
        super(context);
        store.putString("m", "search_topics");
        store.putString("keyword", keyword);
        // Page size is fixed at 20, so callers should step offset by 20: 0, 20, 40.
        store.putString("page_size", "20");
        store.putString("order", "0");
        store.putString("start", String.valueOf(offset));
    }

    @Override
    protected Object errorMessage(int type, String content) {
        return parseResponse(type, content);
    }

    @Override
    protected Object parseFailure(int type, String content) {
        return errorResponse(type, content);
    }

    protected PostListResult parseResponse(int type, String content) {

        PostListParser parser = new PostListParser();
        PostListResult postResult = null;
        try {
            // A JSONException from either stage is caught, and the method then returns null.
            postResult = parser.parse(new JSONObject(content));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postResult;
    }

    protected PostListResult errorResponse(int type, String content) {
        PostListResult result = new PostListResult();
        result.setState(false);
        result.setMessage(content);
        // This result type stores the failure type through setCode3 instead of setType.
        result.setCode3(type);
        return result;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getApiPath() {
        return null;
    }

}
