/*
 * Requests a VIP token from the v1 vip_check endpoint. On a successful reply it stores the token
 * and its lifetime in the application as an ExpiringValue, then reports a FileListResult under
 * callback code 2320. Every path, including network failure, uses that code, so the receiver reads
 * the state.
 */
package com.main.partner.user.configration.securekey;

import android.content.Context;

import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.partner.user.configration.settings.ExpiringValue;
import com.main.partner.user.user.task.BaseUserTask;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONObject;

public class VipTokenRequest extends BaseUserTask {

    public VipTokenRequest(RequestParams requestParams, Context context, ResultCallback callback) {
        super(requestParams, context, callback);
    }

    @Override
    public void onSuccess(int i, String result) {
        FileListResult fileList = new FileListResult();
        try {
            JSONObject json = new JSONObject(result);
            fileList.setState(json.optBoolean("state"));
            // The reply's message field fills the error slot whatever the state.
            fileList.setError(json.optString("message"));
            if (fileList.isState()) {
                ExpiringValue tokenValue = new ExpiringValue();
                // Unlike the opt calls above, getString and getLong throw if token or expires_in
                // is missing. The catch then sets state to false, so a success reply without a
                // token is reported as a failure.
                tokenValue.put(json.getString("token"), json.getLong("expires_in"));
                // This is reached only after both fields are read, so a partial token never
                // reaches the application.
                DiskApplication.getInstance().setExpiringValue(tokenValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
            fileList.setState(false);
            fileList.setError(prepareRequest());
        } finally {
            // The callback is in finally, so it runs once per reply even after an exception.
            callback.dispalyResult(2320, fileList);
        }
    }

    @Override
    public void onFailure(int i, String s) {
        FileListResult fileList = new FileListResult();
        fileList.setError(s);
        callback.dispalyResult(2320, fileList);
    }

    

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url(R.string.vip_check);
    }


}
