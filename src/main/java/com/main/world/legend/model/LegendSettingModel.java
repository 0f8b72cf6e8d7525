package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * The home feed's settings for the signed-in user; mode 1 turns the feed on.
 */
public class LegendSettingModel extends BaseResponse {

    public int mode;

    @Override
    protected void parseData(JSONObject data) {
        mode = data.optInt("mode");
    }
}
