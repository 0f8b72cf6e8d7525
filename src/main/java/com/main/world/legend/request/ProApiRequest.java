/*
 * Points at the proapi index script. getBaseUrl skips buildUrl and returns one complete URL, the
 * test or the live address picked by the SettingUtil flag, so no resource path is added. Replies
 * are read into a UserProfileModel.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.UserProfileModel;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;

public class ProApiRequest extends BaseHomeRequest<UserProfileModel> {

    public ProApiRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected UserProfileModel errorMessage(int statusCode, String content) {
        UserProfileModel model = new UserProfileModel();
        model.parseJson(content);
        return model;
    }

    @Override
    protected UserProfileModel parseFailure(int statusCode, String message) {
        UserProfileModel model = new UserProfileModel();
        // A failure keeps only the message; the status code is dropped.
        model.setMessage(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return prepareRequest();
    }

    /**
     * When the flag is true the plain http test address is used, otherwise the https live one. The
     * result stays the same on every call as long as the flag does not change.
     */
    protected synchronized String prepareRequest() {
        StringBuffer buffer = new StringBuffer();
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            buffer.append("http://my.portal-test.example/proapi/3.0/index.php");
        } else {
            buffer.append("https://my.portal.example/proapi/3.0/index.php");
        }
        return buffer.toString();
    }
}
