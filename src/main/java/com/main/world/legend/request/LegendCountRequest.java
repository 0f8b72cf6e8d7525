package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.LegendCountModel;
import com.oblefen.androidclient.R;

/**
 * 主页未读数
 */
public class LegendCountRequest extends BaseLegendApi<LegendCountModel> {

    public LegendCountRequest(Context context) {
        super(context);
    }

    @Override
    protected LegendCountModel errorMessage(int statusCode, String content) {
        return new LegendCountModel().parseJson(content);
    }

    @Override
    protected LegendCountModel parseFailure(int statusCode, String message) {
        LegendCountModel model = new LegendCountModel();
        model.setState(false);
        model.setErrorCode(statusCode);
        model.setMessage(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_legend_count);
    }
}
