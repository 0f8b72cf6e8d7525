/*
 * Queries the hidden-space password status with a GET. A parsed VipStatusResult is reported under
 * code 3009, or code 3010 with a message on a parse error or network failure. It uses the same
 * endpoint resource as SafePasswordVerifyRequest, which POSTs to that path instead.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.model.VipStatusResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取隐藏空间密码状态
 */

public class SafePasswordStatusRequest extends BaseUiDiskTask {
    public SafePasswordStatusRequest(RequestParams store, Context context, ResultCallback resultCallback) {
        super(store, context, resultCallback);
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        try {
            JSONObject json = new JSONObject(responseString);
            // Only JSONException is caught, so other exceptions raised while parsing leave
            // onSuccess without any callback.
            VipStatusResult vipStatusResult = VipStatusResult.parseVipStatus(json);
            callback.dispalyResult(3009, vipStatusResult);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.dispalyResult(3010, getParseErrorMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, String errorString) {
        callback.dispalyResult(3010, getNetworkErrorMessage());
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url(R.string.vip_check_spw);
    }

    public void requestStatus() {
        request(HttpMethod.Get);
    }
}
