/*
 * Holds a user's id, name, avatar and description, filled by the static parse from the user_id,
 * user_name, avatar and desc JSON fields or set one by one.
 */
package com.main.world.legend.model;

import org.json.JSONObject;

public class UserInfoModel {

    private String userId;
    private String userName;
    private String avatar;
    private String desc;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Every key is read with optString, so a missing key yields an empty string rather than null;
     * data itself must not be null.
     */
    public static UserInfoModel parse(JSONObject data) {

        final UserInfoModel model = new UserInfoModel();
        model.setUserId(data.optString("user_id"));
        model.setUserName(data.optString("user_name"));
        model.setAvatar(data.optString("avatar"));
        model.setDesc(data.optString("desc"));

        return model;
    }
}
