/*
 * A response for a successful request whose data part is empty, so parseData reads nothing.
 */
package com.main.world.circle.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * 请求成功但数据为空
 */
public class EmptyDataResponse extends BaseResponse {

    public EmptyDataResponse() {

    }

    @Override
    protected void parseData(JSONObject data) {

    }
}
