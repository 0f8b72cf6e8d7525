package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.LegendSettingModel;
import com.oblefen.androidclient.R;

/**
 * 主页设置
 */
public class LegendSettingsRequest extends BaseLegendApi<LegendSettingModel> {

    public LegendSettingsRequest(Context context) {
        super(context);
    }

    @Override
    protected LegendSettingModel errorMessage(int statusCode, String content) {
        return new LegendSettingModel().parseJson(content);
    }

    @Override
    protected LegendSettingModel parseFailure(int statusCode, String message) {
        LegendSettingModel model = new LegendSettingModel();
        model.setState(false);
        model.setErrorCode(statusCode);
        model.setMessage(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_legend_setting);
    }
}
