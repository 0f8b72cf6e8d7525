/*
 * Response for an accept-or-reject offer call whose parse step keeps nothing from the data.
 */
package com.main.world.job.bean;

import com.main.partner.user.model.BaseResponse;

import org.json.JSONObject;

public class AcceptOrRejectOfferResult extends BaseResponse {

    @Override
    protected void parseData(JSONObject data) {

    }

}
