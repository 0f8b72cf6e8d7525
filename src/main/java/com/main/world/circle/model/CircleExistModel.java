/*
 * Answers whether something exists, from a response's data object: exists is true only when
 * is_exist equals 1, so 0, 2 or a missing key all give false.
 */
package com.main.world.circle.model;

import org.json.JSONObject;

import com.main.common.component.base.MVP.BaseResponse;

/**
 * @Title: CircleExistModel
 * @Description:判断是否存在model
 */
public class CircleExistModel extends BaseResponse {
    private boolean exists;

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    @Override
    protected void parseData(JSONObject data) {
        setExists(data.optInt("is_exist") == 1);
    }
}
