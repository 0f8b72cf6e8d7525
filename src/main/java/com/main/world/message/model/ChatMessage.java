package com.main.world.message.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A system notice: its text, time, kind ("ico" in memberType) and the replies it carries.
 */
public class ChatMessage implements Serializable {

    private long userId;
    private long timestamp;
    private String title;
    private int messageType;
    private int unreadCount;
    private int priority;
    private String content;
    private String desc;
    private String memberType;
    private String url;
    private String iconUrl;
    private String cover;
    private String extra;
    private String displayName;
    private List<MediaInfo> items;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<MediaInfo> getItems() {
        return items;
    }

    public void setItems(List<MediaInfo> items) {
        this.items = items;
    }

    /** The notice text: the plain body when there is one, else the deal text. */
    public String getShowName() {
        return TextUtils.isEmpty(displayName) ? content : displayName;
    }

    public boolean isVip() {
        return "vip".equals(memberType);
    }

    public boolean isVipSpace() {
        return "vip_space".equals(memberType);
    }

    public boolean isUnion() {
        return "union".equals(memberType);
    }
}
