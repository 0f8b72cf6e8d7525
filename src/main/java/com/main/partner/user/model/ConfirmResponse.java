/*
 * A BaseResponse whose parseData hook reads no fields from data.
 */
package com.main.partner.user.model;

import org.json.JSONObject;

public class ConfirmResponse extends BaseResponse {

    @Override
    protected void parseData(JSONObject data) {

    }

}
