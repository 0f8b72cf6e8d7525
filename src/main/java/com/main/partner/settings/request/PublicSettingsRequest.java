/*
 * Reads a user's public profile with a GET to the proapi 3.0 endpoint and returns a
 * UserPublicProfile. Each request is preset with method get_public and detail 0. Successful and
 * error replies go through the parsing constructor, while a transport failure builds a profile
 * from the status code and raw body without parsing.
 */
package com.main.partner.settings.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.partner.settings.model.UserPublicProfile;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import org.json.JSONException;

public class PublicSettingsRequest extends RxRequestPresenter {

    public PublicSettingsRequest(Context context) {
        super(context);
        // The store is filled in the constructor, so every instance carries method get_public and
        // detail 0 without further setup.
        store.putString("method", "get_public");
        store.putInt("detail", 0);
    }

    @Override
    protected Object errorMessage(int state, String result) {
        return parseResponse(state, result);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected Object parseFailure(int state, String result) {
        return failResponse(state, result);
    }

    protected UserPublicProfile parseResponse(int state, String result) {
        UserPublicProfile baseResult;
        // Only JSONException is caught here, and the fallback profile carries just the localized
        // network-exception message. Other runtime exceptions from the constructor propagate to
        // the caller.
        try {
            baseResult = new UserPublicProfile(result);
            return baseResult;
        } catch (JSONException e) {
            baseResult = new UserPublicProfile();
            baseResult.setMessage(context.getString(R.string.network_exception));
        }
        return baseResult;
    }

    protected UserPublicProfile failResponse(int state, String result) {
        UserPublicProfile baseResult = new UserPublicProfile();
        baseResult.setCode(state);
        baseResult.setMessage(result);
        return baseResult;
    }

    @Override
    public String getBaseUrl() {
        StringBuffer apiUrl = new StringBuffer();
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            apiUrl.append("http://api-rc.clouddisk.example/proapi/3.0/index.php");
        } else {
            apiUrl.append("https://api.clouddisk.example/proapi/3.0/index.php");
        }
        return apiUrl.toString();
    }
}
