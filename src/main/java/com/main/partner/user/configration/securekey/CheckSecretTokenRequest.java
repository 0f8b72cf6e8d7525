/*
 * Builds a GET query that asks the server whether one column needs a secret token, then turns the
 * JSON reply into a PermissionSettings. The constructor fills the inherited store with method,
 * token, client and column parameters. errorMessage parses a body that was received, while
 * parseFailure builds a fixed failed result. The base address is chosen on each call from a
 * SettingUtil flag.
 */
package com.main.partner.user.configration.securekey;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.partner.user.configration.settings.PermissionSettings;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * /proapi/3.0/index.php?method=check_secret_token
 */

public class CheckSecretTokenRequest extends RxRequestPresenter {
    public CheckSecretTokenRequest(Context context, String column) {
        super(context);
        this.store.put("method", "check_secret_token");
        // The token key is sent only when a general token is stored, and otherwise the request
        // goes out without it.
        if (!TextUtils.isEmpty(SettingUtil.getInstance2().getGeneralToken())) {
            String token = SettingUtil.getInstance2().getGeneralToken();
            store.put("token", token);
        }
        store.put("client", "android");
        store.put("column", column);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected Object errorMessage(int state, String json) {
        return parseResponse(state, json);
    }

    @Override
    protected Object parseFailure(int state, String responseString) {
        return errorResponse(state, responseString);
    }


    protected PermissionSettings parseResponse(int state, String json) {
        PermissionSettings resultModel = new PermissionSettings();

        try {
            JSONObject jsonObject = new JSONObject(json);
            resultModel.setState(jsonObject.optBoolean("state"));
            resultModel.setMessage(jsonObject.optString("message"));
            resultModel.setCode(jsonObject.optInt("code"));
            // An en value of 1 turns the lock on, and a missing or any other value counts as off.
            resultModel.setLockEnabled(jsonObject.optInt("en") == 1);
            // need_passwd splits an enabled lock into two modes: 1 sets notifyOnLogin and 0 or a
            // missing key sets requireVerify, so at most one of them is true. When the lock is
            // off, both stay false. Example: en 1 with need_passwd 0 gives requireVerify only.
            resultModel.setNotifyOnLogin(resultModel.getLockEnabled() && jsonObject.optInt("need_passwd") == 1);
            resultModel.setRequireVerify(resultModel.getLockEnabled() && jsonObject.optInt("need_passwd") == 0);
        } catch (JSONException e) {
            resultModel.setState(false);
            resultModel.setCode(0);
            if (context != null) {
                resultModel.setMessage(context.getResources().getString(R.string.music_data_parse_exception));
            }

        }
        return resultModel;
    }

    protected PermissionSettings errorResponse(int state, String json) {
        PermissionSettings resultModel = new PermissionSettings();
        resultModel.setState(false);
        resultModel.setCode(0);
        if (context != null) {
            resultModel.setMessage(context.getResources().getString(R.string.music_data_parse_exception));
        }
        return resultModel;
    }

    @Override
    public String getBaseUrl() {
        StringBuffer sb = new StringBuffer();
        // The flag selects one of two fixed base addresses.
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            sb.append("http://my.webdisk-staging.example/proapi/3.0/index.php");
        } else {
            sb.append("https://my.webdisk.example/proapi/3.0/index.php");
        }
        return sb.toString();
    }
}
