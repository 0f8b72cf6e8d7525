package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * A user's profile as the user API returns it.
 */
public class UserProfileModel extends BaseResponse {

    private UserInfoModel userInfo;

    @Override
    protected void parseData(JSONObject data) {
        userInfo = UserInfoModel.parse(data);
    }

    public UserInfoModel getUserInfo() {
        return userInfo;
    }
}
