/*
 * Sends a POST to the proapi 3.0 endpoint and decodes the reply as UserInfo, redefining the parse
 * and error hooks the same way AbstractSettingsRequest does. The failure hook is inherited, so a
 * null failure body is still parsed as an empty string.
 */
package com.main.partner.settings.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.user.model.UserInfo;
import com.oblefen.androidclient.network.SettingUtil;

public class UserPostRequest extends AbstractSettingsRequest {

    public UserPostRequest(Context context) {
        super(context);
    }

    @Override
    protected Object errorMessage(int state, String result) {
        return parseResponse(state, result);
    }

    @Override
    protected UserInfo parseResponse(int state, String result) {
        UserInfo userInfo = new UserInfo();
        userInfo = (UserInfo) userInfo.parseJson(result, state);
        userInfo.isState();
        return userInfo;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getBaseUrl() {
        return getApiUrl();
    }

    protected synchronized String getApiUrl() {
        StringBuffer apiUrl = new StringBuffer();
        // The host is chosen on each call: plain HTTP when isFeatureDisabledTwo is true, HTTPS
        // otherwise.
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            apiUrl.append("http://api-rc.clouddisk.example/proapi/3.0/index.php");
        } else {
            apiUrl.append("https://api.clouddisk.example/proapi/3.0/index.php");
        }
        return apiUrl.toString();
    }
}
