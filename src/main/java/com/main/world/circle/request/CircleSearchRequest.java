/*
 * Builds a GET request that searches circles by keyword with offset paging, and parses the reply
 * into a CircleNoticeResult. The constructor fills the store. errorMessage routes to parseResponse
 * and parseFailure routes to errorResponse. A malformed reply yields null rather than a failure
 * object, so callers must check for null.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CircleNoticeParser;
import com.main.world.circle.model.CircleNoticeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子搜索result
 */
public class CircleSearchRequest extends CircleRequest {

    public CircleSearchRequest(Context context, String keyword, int size, int offset, String cid) {
        super(context);
        // Sets no "c" parameter, unlike several sibling requests.
        store.putString("m", "searchq");
        store.putString("keyword", keyword);
        // Page size and start are sent as decimal strings; size 20 with offset 40 asks for the
        // third page of 20.
        store.putString("page_size", String.valueOf(size));
        store.putString("start", String.valueOf(offset));
        store.putString("cid", cid);
    }

    @Override
    protected Object errorMessage(int type, String content) {
        return parseResponse(type, content);
    }

    @Override
    protected Object parseFailure(int type, String content) {
        return errorResponse(type, content);
    }

    protected CircleNoticeResult parseResponse(int type, String content) {
        CircleNoticeParser parser = new CircleNoticeParser();
        CircleNoticeResult circleResult = null;
        try {
            // A JSONException from either building the object or parsing the list is caught, and
            // the method then returns null.
            circleResult = parser.parseCircleList(new JSONObject(content));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return circleResult;
    }

    protected CircleNoticeResult errorResponse(int type, String content) {
        CircleNoticeResult result = new CircleNoticeResult();
        result.setUploading(false);
        result.setMessage(content);
        // Echoes the caller's type rather than a fixed code.
        result.setType(type);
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
