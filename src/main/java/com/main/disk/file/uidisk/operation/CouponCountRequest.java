/*
 * Requests the coupon count from a v1 API path read from a string resource and reports the outcome
 * through the callback. requestCount sends a GET. onSuccess parses the body into an AccountInfo
 * and sends it with code 3005. A JSON parse error and a network failure both send code 3008 with
 * an error message string, so callers can tell the two failure kinds apart only by that message.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.model.AccountInfo;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠卡数量返回
 */

public class CouponCountRequest extends BaseUiDiskTask {

    public CouponCountRequest(RequestParams store, Context context, ResultCallback resultCallback) {
        super(store, context, resultCallback);
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        // The raw body is logged before parsing, so an unparsable reply is still recorded.
        Logger.log(responseString);
        try {
            JSONObject json = new JSONObject(responseString);
            AccountInfo accountInfo = new AccountInfo(json);
            callback.dispalyResult(3005, accountInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.dispalyResult(3008, getParseErrorMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, String errorString) {
        callback.dispalyResult(3008, getNetworkErrorMessage());
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url(R.string.uri_vip_coupon_count);

    }

    public void requestCount() {
        request(HttpMethod.Get);
    }
}
