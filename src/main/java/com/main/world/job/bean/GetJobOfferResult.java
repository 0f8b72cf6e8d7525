package com.main.world.job.bean;

import com.main.partner.user.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJobOfferResult extends BaseResponse {

    @Override
    protected void parseData(JSONObject data) throws JSONException {
    }
}
