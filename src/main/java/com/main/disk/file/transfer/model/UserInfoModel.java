/*
 * Response model that takes user_id from the JSON passed to parseData; when the key is absent,
 * userId is left unchanged, which is null unless it was set earlier.
 */
package com.main.disk.file.transfer.model;

import com.main.partner.user.model.BaseResponse;

import org.json.JSONObject;

public class UserInfoModel extends BaseResponse {

    /**
     * 用户ID
     */
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        if (jsonObject.has("user_id")) {
            setUserId(jsonObject.optString("user_id"));
        }
    }
}
