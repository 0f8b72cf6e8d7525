/*
 * Fetches a circle's categories with a GET request and parses the reply into a CategoryListResult
 * tied to the requested gid. The constructor stores the gid and a fixed commend flag. parseBody
 * reads the gid back out of the store so the result is parsed against it.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CategoryListResult;

import org.json.JSONException;

public class GetCategoriesRequest extends CircleRequest {
    public GetCategoriesRequest(Context context, String gid) {
        super(context);

        store.put("m", "get_categories");
        store.put("gid", gid);
        store.put("commend", 1);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    protected CategoryListResult parseBody(int errorCode, String s) {
        // If gid was never put in the store, an empty string is passed to parse instead.
        String gid = store.contains("gid") ? store.get("gid").toString() : "";
        CategoryListResult result = new CategoryListResult();
        // A null body skips parsing, so the caller gets an empty result rather than null; a
        // JSONException likewise leaves a partly filled result.
        if (s != null) {
            try {
                result.parse(s, gid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    protected CategoryListResult buildErrorResult(int errorCode, String errorMessage) {
        CategoryListResult error = new CategoryListResult();
        error.setState(false);
        error.setMessage(errorMessage);
        error.setCode(errorCode);
        return error;
    }

    /**
     * The error text takes the same path as a response body.
     */
    @Override
    protected CategoryListResult errorMessage(int errorCode, String errorMessage) {
        return parseBody(errorCode, errorMessage);
    }

    @Override
    protected CategoryListResult parseFailure(int errorCode, String errorMessage) {
        return buildErrorResult(errorCode, errorMessage);
    }

}
