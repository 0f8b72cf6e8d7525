package com.main.world.message.model;

import android.text.TextUtils;

import com.main.partner.user.model.VipInfo;

import java.io.Serializable;

/**
 * A user's public profile as shown on cards and lookups.
 */
public class FriendInfo implements Serializable {

    private String userId;
    private String userName;
    private String nickName;
    private String faceUrl;
    private String avatar;
    /** 0 woman, 1 man, other values unknown. */
    private int age = -1;
    private String extra;
    private String description;
    private String tag;
    private String source;
    private boolean allowChat;
    /** Badge flags of the user's card, as the profile carries them; a card shows the first true one. */
    private boolean vip;
    private boolean muted;
    private boolean verified;
    private boolean starred;
    private boolean pinned;
    private boolean hidden;
    private boolean visible;
    /** The user's VIP membership, when the profile carries it. */
    private VipInfo userInfo;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isAllowChat() {
        return allowChat;
    }

    public void setAllowChat(boolean allowChat) {
        this.allowChat = allowChat;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public VipInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(VipInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** Whether a user was found: the lookup filled a user id. */
    public boolean isValid() {
        return !TextUtils.isEmpty(userId);
    }

    public boolean exists() {
        return isValid();
    }
}
