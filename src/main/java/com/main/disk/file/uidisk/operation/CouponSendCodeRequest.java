/*
 * Asks the server to send a coupon verification code and reports the outcome through the callback.
 * A parsed DelayInfo goes out with code 3006. A parse error or a network failure goes out with
 * code 3008 and a message string.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.model.DelayInfo;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券发送验证码
 */

public class CouponSendCodeRequest extends BaseUiDiskTask {
    public CouponSendCodeRequest(RequestParams store, Context context, ResultCallback resultCallback) {
        super(store, context, resultCallback);
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        try {
            JSONObject json = new JSONObject(responseString);
            // Only JSONException is caught here, so any other exception thrown while building the
            // DelayInfo leaves onSuccess without any callback.
            DelayInfo delayInfo = DelayInfo.parse(json);
            callback.dispalyResult(3006, delayInfo);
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
        return ApiUrls.getInstance().apiV1Url(R.string.uri_vip_coupon_sendcode);

    }
}
