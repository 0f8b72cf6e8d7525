/*
 * Sends a gag call to the home_topic_gag path, building an ApiResult from replies and failures the
 * same way CancelGagRequest does.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.ApiResult;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;

/**
 * 禁言请求
 * 
 */
public class TopicGagRequest extends BaseLegendApi<ApiResult> {
    public TopicGagRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected ApiResult errorMessage(int statusCode, String content) {
        ApiResult result;
        // If ApiResult cannot parse the content it throws JSONException. A false-state result with
        // the localized data-change message is then returned, and the status code is not set on
        // that path.
        try {
            result = new ApiResult(content);
        } catch (JSONException e) {
            result = new ApiResult();
            result.setState(false);
            result.setMessage(context.getResources().getString(R.string.data_change_exception_message));
        }
        return result;
    }

    @Override
    protected ApiResult parseFailure(int statusCode, String message) {
        ApiResult result = new ApiResult();
        // A failed call records the status code, a false state and the message.
        result.setErrorCode(statusCode);
        result.setState(false);
        result.setMessage(message);
        return result;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_topic_gag);
    }
}
