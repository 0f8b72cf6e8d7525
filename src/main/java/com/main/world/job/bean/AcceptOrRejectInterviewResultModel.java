package com.main.world.job.bean;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * Reply to accepting or rejecting an interview invite; only the outcome held by BaseResponse
 * (state, code, message) matters to callers.
 */
public class AcceptOrRejectInterviewResultModel extends BaseResponse {

    @Override
    protected void parseData(JSONObject data) {

    }

}
