package com.oblefen.androidclient.message.model;

/**
 * A user's profile as the message and member-card screens show it: id, name, avatar, the VIP
 * kind, whether the user is a friend and whether the circles they follow may be shown. Also the
 * reply of a request about the user (success and message).
 */
public class MessageInfo extends MessageResult {

    private String userId;
    private String userName;
    private String avatar;
    private boolean vip;
    private boolean yearVip;
    private boolean foreverVip;
    private boolean prettyNumber;
    private boolean friend;
    private boolean showFollowCircle;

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

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isYearVip() {
        return yearVip;
    }

    public void setYearVip(boolean yearVip) {
        this.yearVip = yearVip;
    }

    public boolean isForeverVip() {
        return foreverVip;
    }

    public void setForeverVip(boolean foreverVip) {
        this.foreverVip = foreverVip;
    }

    public boolean isPrettyNumber() {
        return prettyNumber;
    }

    public void setPrettyNumber(boolean prettyNumber) {
        this.prettyNumber = prettyNumber;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public boolean isShowFollowCircle() {
        return showFollowCircle;
    }

    public void setShowFollowCircle(boolean showFollowCircle) {
        this.showFollowCircle = showFollowCircle;
    }
}
