package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.ManagerModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 管理权限
 */
public class ManagerAccessRequest extends BaseLegendApi<ManagerModel> {

    public ManagerAccessRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected ManagerModel errorMessage(int statusCode, String content) {
        ManagerModel model = new ManagerModel();
        model.parseJson(content);
        return model;
    }

    @Override
    protected ManagerModel parseFailure(int statusCode, String message) {
        ManagerModel model = new ManagerModel();
        model.setState(false);
        model.setErrorCode(statusCode);
        model.setMessage(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_manager_access);
    }
}
