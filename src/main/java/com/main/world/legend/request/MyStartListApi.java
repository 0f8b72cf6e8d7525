/*
 * Calls the same home_my_start_api path as MyStartApi but returns a UserListModel. errorMessage
 * and parseFailure both parse the body, so each path gives a model the caller can read.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.UserListModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class MyStartListApi extends BaseLegendApi<UserListModel> {
    public MyStartListApi(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected UserListModel errorMessage(int what, String json) {
        UserListModel model = new UserListModel();
        model.parseJson(json);
        return model;
    }

    @Override
    protected UserListModel parseFailure(int what, String json) {
        UserListModel model = new UserListModel();
        model.parseJson(json);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_my_start_api);
    }
}
