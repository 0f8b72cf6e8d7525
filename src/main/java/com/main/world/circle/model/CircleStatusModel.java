package com.main.world.circle.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * State of a circle check, with the count the server reports.
 */
public class CircleStatusModel extends BaseResponse {

    public int count;

    public static CircleStatusModel fromJson(String json) {
        return new CircleStatusModel().parseJson(json);
    }

    @Override
    protected void parseData(JSONObject data) {
        count = data.optInt("count");
    }
}
