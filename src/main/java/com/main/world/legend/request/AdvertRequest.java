/*
 * Fetches advert data from the get_advert path joined by the inherited buildUrl, and returns an
 * AdvertModel on both paths.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.AdvertModel;
import com.oblefen.androidclient.R;

/**
 * 获取广告
 * 
 */
public class AdvertRequest extends BaseLegendApi<AdvertModel> {
    public AdvertRequest(Context context) {
        super(context);
    }

    @Override
    protected AdvertModel errorMessage(int statusCode, String content) {
        AdvertModel model = new AdvertModel();
        model.parseJson(content);
        return model;
    }

    @Override
    protected AdvertModel parseFailure(int statusCode, String message) {
        // A failure model is built from false, the status code and the message, so callers still
        // get an AdvertModel to inspect.
        return new AdvertModel(false, statusCode, message);
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.get_advert);
    }
}
