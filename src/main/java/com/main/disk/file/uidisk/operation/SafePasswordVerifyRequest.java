/*
 * Verifies the hidden-space password by POSTing it, with a type value and a general token, to the
 * same path the status request reads with GET. The parsed AuthToken is reported under 3011
 * whatever its state. When its state is true, its token and expiry are first stored app-wide in an
 * ExpiringValue. Parse errors and network failures report 3012 with a message.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.model.AuthToken;
import com.main.partner.user.configration.settings.ExpiringValue;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐藏空间密码校验
 */

public class SafePasswordVerifyRequest extends BaseUiDiskTask {
    /**
     * @param store       请求参数
     * @param context     上下文对象
     * @param resultCallback 执行结果回调接口
     */
    public SafePasswordVerifyRequest(RequestParams store, Context context, ResultCallback resultCallback) {
        super(store, context, resultCallback);
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            AuthToken authToken = AuthToken.parse(jsonObject);
            // Only an accepted password replaces the app-wide value; a rejected one leaves any
            // earlier stored value in place.
            if (authToken.isState()) {
                //保存过期时间
                ExpiringValue expiringValue = new ExpiringValue();
                // A new ExpiringValue is built on each success, so the stored value holds only
                // this latest token.
                expiringValue.put(authToken.getToken(), authToken.getExpiresIn());
                DiskApplication.getInstance().setExpiringValue(expiringValue);
            }
            // This runs for accepted and rejected passwords alike, so callers must check the
            // token's state themselves.
            callback.dispalyResult(3011, authToken);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.dispalyResult(3012, getParseErrorMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, String errorString) {
        callback.dispalyResult(3012, getNetworkErrorMessage());
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url(R.string.vip_check_spw);
    }

    public void verifyPassword(String passwd, String uid) {
        store.putString("passwd", passwd);
        // The uid argument is sent under the key type.
        store.putString("type", uid);
        // The general token is read from settings at call time and sent without any check.
        String token = SettingUtil.getInstance2().getGeneralToken();
        store.putString("token", token);
        request(HttpMethod.Post);
    }
}
