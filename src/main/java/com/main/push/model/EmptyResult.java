package com.main.push.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * A reply that carries only state, code and message.
 */
public class EmptyResult extends BaseResponse {

    @Override
    protected void parseData(JSONObject data) {
    }
}
