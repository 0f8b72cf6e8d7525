package com.main.disk.photo.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * Reply that carries only state, error code and message.
 */
public class EmptyResultModel extends BaseResponse {

    @Override
    protected void parseData(JSONObject data) {
        // the reply has no data of its own
    }
}
