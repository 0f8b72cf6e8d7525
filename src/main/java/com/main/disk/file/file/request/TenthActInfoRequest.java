/*
 * Asks the order act API for an entry configuration and returns an AndroidEntryConfigModel. The
 * constructor stores the user id plus fixed app version, business module and action values.
 * getBaseUrl picks one of two hosts according to a SettingUtil feature flag. A reply that is not
 * valid JSON falls back to a failure model.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.utils.AccountManager2;
import com.main.disk.file.file.model.AndroidEntryConfigModel;
import com.main.world.circle.request2.AbstractCircleRequest;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import org.json.JSONException;

public class TenthActInfoRequest extends AbstractCircleRequest<AndroidEntryConfigModel> {

    public TenthActInfoRequest(Context context) {
        super(context);
        // The user id is read once, when the request is built.
        putString("user_id", AccountManager2.getUserId());
        putString("app_ver", "26.1.0");
        putString("bus_mod", "act_190101");
        putString("bus_act", "get_10th_act_info");
    }

    @Override
    protected AndroidEntryConfigModel parseFailure(int code, String errorString) {
        return buildFailure(code, errorString);
    }

    @Override
    protected AndroidEntryConfigModel parseSuccess(int code, String responseString) {
        return parseResponse(code, responseString);
    }

    protected AndroidEntryConfigModel parseResponse(int code, String responseString) {
        AndroidEntryConfigModel model;
        try {
            model = new AndroidEntryConfigModel(responseString);
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparsable replies become a failure model with the code and the localized
            // request-failed text instead of propagating the JSONException.
            model = new AndroidEntryConfigModel(false, code,
                    context.getString(R.string.request_data_fail));
        }
        return model;
    }

    protected AndroidEntryConfigModel buildFailure(int code, String errorString) {
        return new AndroidEntryConfigModel(false, code, errorString);
    }

    @Override
    public String getBaseUrl() {
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            // When the flag is on, the same URL is returned with its domain swapped by replaceAll.
            return "https://vip.cloud.example/?ct=order&ac=actapi".replaceAll("cloud.example", "cloudrc.example");
        }
        return "https://vip.cloud.example/?ct=order&ac=actapi";
    }
}
