/*
 * Request whose URL is the legend base plus the home_start_operation path. errorMessage and
 * parseFailure both parse the body into a fresh HomeSimpleModel, so the two paths give the same
 * type.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.HomeSimpleModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class StartOperationApi extends BaseLegendApi<HomeSimpleModel> {


    public StartOperationApi(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected HomeSimpleModel errorMessage(int what, String json) {
        HomeSimpleModel model = new HomeSimpleModel();
        model.parseJson(json);
        return model;
    }

    @Override
    protected HomeSimpleModel parseFailure(int what, String json) {
        HomeSimpleModel model = new HomeSimpleModel();
        model.parseJson(json);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_start_operation);
    }
}
