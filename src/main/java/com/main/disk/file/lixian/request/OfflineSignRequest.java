/*
 * Asks a fixed endpoint ending in offlinesign for a sign and a time value and passes them to an
 * OfflineSignCallback. The request is built with empty parameters and no ResultCallback. onSuccess
 * reads both fields from the JSON reply. onFailure forwards the status code and error unchanged.
 */
package com.main.disk.file.lixian.request;

import android.content.Context;
import android.os.Looper;

import com.main.common.component.base.ApiRequest;
import com.main.common.utils.ApiUrls;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取离线请求验证sign的request
 */
public class OfflineSignRequest extends ApiRequest {
    private OfflineSignCallback callback4;

    public OfflineSignRequest(Context context, OfflineSignCallback callback) {
        super(new RequestParams(), context, null);
        this.callback4 = callback;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            JSONObject json = new JSONObject(content);
            String sign = json.optString("sign");
            String time = json.optString("time");
            // The sign is delivered on the main thread: directly when onSuccess already runs
            // there, otherwise posted through mainHandler.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                callback4.onSigned(sign, time);
            } else {
                mainHandler.post(() -> deliverSign(sign, time));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not JSON is reported with code 0 and the parse-error string. This
            // error call is made on whatever thread onSuccess ran on.
            callback4.onError(0, context.getString(R.string.parse_exception_message));
        }
    }

    private void deliverSign(String sign, String time) {
        callback4.onSigned(sign, time);
    }

    @Override
    public void onFailure(int statusCode, String error) {
        callback4.onError(statusCode, error);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.netdisk.example/android/files/"}) + "offlinesign";
    }
}
