/*
 * Base response with an empty parseData; success depends only on state.
 */
package com.main.partner.user.model;

import org.json.JSONObject;

public class SimpleResult extends BaseResponse {
    @Override
    protected void parseData(JSONObject json)  {

    }
}
