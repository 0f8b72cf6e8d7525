/*
 * Request whose URL is the legend base plus the home_start_all_operation path. Both errorMessage
 * and parseFailure parse the response body into a new StarTagModel, so each path hands back a
 * model of the same type.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.StarTagModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class AllOperationApi extends BaseLegendApi<StarTagModel> {


    public AllOperationApi(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected StarTagModel errorMessage(int what, String json) {
        StarTagModel model = new StarTagModel();
        model.parseJson(json);
        return model;
    }

    @Override
    protected StarTagModel parseFailure(int what, String json) {
        StarTagModel model = new StarTagModel();
        model.parseJson(json);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_start_all_operation);
    }
}
