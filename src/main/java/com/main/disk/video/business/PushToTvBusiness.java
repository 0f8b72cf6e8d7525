/*
 * Request that pushes a file to a TV through the files push endpoint and reports the outcome to
 * the callback. Every outcome uses code 10015. A reply is turned into a localized success or
 * failure message from its state field, and a transport failure passes on the raw response text.
 */
package com.main.disk.video.business;

import android.content.Context;

import com.main.common.component.base.ApiRequest;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;

import org.json.JSONObject;

public class PushToTvBusiness extends ApiRequest {
    public PushToTvBusiness(RequestParams params, Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        // This stays false when the body cannot be parsed, because every exception is swallowed,
        // so bad JSON shows the failure message.
        boolean success = false;
        try {
            JSONObject b = new JSONObject(responseString);
            success =  b.optBoolean("state");
        } catch (Exception e) {
        }
        callback.dispalyResult(10015, context.getString(success ? R.string.push_to_tv_success : R.string.push_to_tv_fail));
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        callback.dispalyResult(10015, responseString);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url()+"/files/push";
    }

    @Override
    public void request(HttpMethod method) {
        super.request(method);
    }
}
