/*
 * Sends a cancel-gag call to the home_topic_cancel_gag path and turns each outcome into an
 * ApiResult.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.ApiResult;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;

/**
 * 取消禁言请求
 * 
 */
public class CancelGagRequest extends BaseLegendApi<ApiResult> {
    public CancelGagRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected ApiResult errorMessage(int statusCode, String content) {
        ApiResult result;
        // The ApiResult constructor parses the content and can throw JSONException. In that case a
        // false-state result with the localized data-change message is returned instead, and the
        // status code is not recorded.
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
        // A failed call gives a result that carries the status code, a false state and the given
        // message.
        result.setErrorCode(statusCode);
        result.setState(false);
        result.setMessage(message);
        return result;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_topic_cancel_gag);
    }
}
