package com.main.partner.user.user.model;

import com.main.partner.user.model.UserInfo;

/**
 * Another account as a transfer or exchange screen shows it before sending to it: id, name, face
 * and VIP level.
 */
public class FriendSettings {

    private final String userId;
    private final String userName;
    private final String faceUrl;
    private final int vipLevel;
    private final boolean foreverVip;

    public FriendSettings(String userId, UserInfo info) {
        this.userId = userId;
        this.userName = info.getUserName();
        this.faceUrl = info.getFaceLarge();
        this.vipLevel = info.getVip();
        this.foreverVip = info.isForever();
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public boolean isForeverVip() {
        return foreverVip;
    }
}
