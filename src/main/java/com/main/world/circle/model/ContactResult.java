package com.main.world.circle.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * Reply to contacting a resume's candidate: only its state, error code and message are read.
 */
public class ContactResult extends BaseResponse {

    /**
     * The reply's data carries nothing that the callers read.
     */
    @Override
    protected void parseData(JSONObject data) {
    }
}
