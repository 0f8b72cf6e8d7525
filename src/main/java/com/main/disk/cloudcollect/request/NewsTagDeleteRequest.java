/*
 * Deletes a tag: deleteTags adds the tag hash when it is non-empty and POSTs. Both errorMessage
 * and parseFailure parse the given text as an ApiResponse, and fall back to an empty response
 * marked unsuccessful when the JSON can't be read.
 */
package com.main.disk.cloudcollect.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.cloudcollect.model.ApiResponse;
import com.oblefen.androidclient.R;

import org.json.JSONException;

/**
 * 标签删除请求
 */

public class NewsTagDeleteRequest extends NewsRequest<ApiResponse> {

    public NewsTagDeleteRequest(Context context) {
        super(context, "");
    }

    @Override
    protected ApiResponse errorMessage(int code, String text) {
        ApiResponse apiResponse;
        try {
            apiResponse = new ApiResponse(text);
        } catch (JSONException e) {
            apiResponse = new ApiResponse();
            apiResponse.setSuccess(false);
            e.printStackTrace();
        }
        return apiResponse;
    }

    /**
     * The failure path parses its text as JSON too, so a plain-text message yields an empty failed
     * response, and the code argument is not used.
     */
    @Override
    protected ApiResponse parseFailure(int code, String text) {
        ApiResponse apiResponse;
        try {
            apiResponse = new ApiResponse(text);
        } catch (JSONException e) {
            apiResponse = new ApiResponse();
            apiResponse.setSuccess(false);
            e.printStackTrace();
        }
        return apiResponse;
    }

    public void deleteTags(String tagMd5) {
        // An empty hash is not put, but the POST is still sent.
        if (!TextUtils.isEmpty(tagMd5))
            store.putString("", tagMd5);
        super.request(HttpMethod.Post);
    }

    @Override
    public String getBaseUrl() {
        return getApiUrl(R.string.api_news_tag_delete);
    }
}
