/*
 * Reads user_id from the payload; phone and email are set only through their setters.
 */
package com.main.partner.user.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class UserIdResult extends BaseResponse {

    private String userId;
    private String phone;
    private String email;

    public boolean hasUserId() {
        // False for both null and empty, so a response without user_id, which optString turns into
        // "", reports no user id.
        return !TextUtils.isEmpty(userId);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void parseData(JSONObject json)  {
        setUserId(json.optString("user_id"));
    }
}
