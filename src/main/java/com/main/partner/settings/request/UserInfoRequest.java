/*
 * Requests a user's info from the proapi 3.0 endpoint with a GET, decoding the reply as UserInfo
 * through AbstractSettingsRequest.
 */
package com.main.partner.settings.request;

import android.content.Context;

import com.oblefen.androidclient.network.SettingUtil;

public class UserInfoRequest extends AbstractSettingsRequest {

    public UserInfoRequest(Context context, String uid, boolean isInfo) {
        super(context);

        store.putString("method", "user_info");
        store.putString("uid", uid);
        // info=1 is added only when isInfo is true. Otherwise the key is left out rather than sent
        // as 0.
        if (isInfo) {
            store.putString("info", "1");
        }
    }

    @Override
    public String getBaseUrl() {
        return getApiUrl();
    }

    /**
     * The endpoint is chosen again on each call from isFeatureDisabledTwo: plain HTTP when true,
     * HTTPS otherwise.
     */
    protected synchronized String getApiUrl() {
        StringBuffer apiUrl = new StringBuffer();
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            apiUrl.append("http://api-rc.clouddisk.example/proapi/3.0/index.php");
        } else {
            apiUrl.append("https://api.clouddisk.example/proapi/3.0/index.php");
        }
        return apiUrl.toString();
    }
}
