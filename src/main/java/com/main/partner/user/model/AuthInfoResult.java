/*
 * Reads auth_info from the payload; when the key is absent, authInfo stays null rather than
 * becoming an empty string.
 */
package com.main.partner.user.model;

import org.json.JSONObject;

/**
 * 返回{"auth_info":""}
 *
 */
public class AuthInfoResult extends BaseResponse {

    private String authInfo;

    @Override
    protected void parseData(JSONObject json)  {
        if ((json != null) && json.has("auth_info")) {
            authInfo = json.optString("auth_info");
        }
    }

    public String getAuthInfo() {
        return authInfo;
    }
}
