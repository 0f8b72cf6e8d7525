/*
 * Targets the mapp service. Unlike the sibling requests it bypasses buildUrl and returns a fixed
 * host prefix with no resource path. The prefix is the test or the live address, chosen by the
 * same setting flag BaseHomeRequest uses. Replies are read into a UserStatsModel.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.UserStatsModel;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;

public class MappRequest extends BaseHomeRequest<UserStatsModel> {

    public MappRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected UserStatsModel errorMessage(int statusCode, String content) {
        UserStatsModel model = new UserStatsModel();
        model.parseJson(content);
        return model;
    }

    @Override
    protected UserStatsModel parseFailure(int statusCode, String message) {
        UserStatsModel model = new UserStatsModel();
        // Only the message is set on this path; the status code is not stored on the model.
        model.setMessage(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return prepareRequest();
    }

    /**
     * Returns the prefix ending in a slash, and nothing more is appended to it here.
     */
    protected synchronized String prepareRequest() {
        StringBuffer buffer = new StringBuffer();
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            buffer.append("http://q.portal-test.example/mapp/");
        } else {
            buffer.append("https://q.portal.example/mapp/");
        }
        return buffer.toString();
    }
}
