/*
 * Plain data holder with six fields and matching getters and setters. It does no parsing and is
 * not Parcelable.
 */
package com.main.disk.contacts.model;

/**
 * Every field stays null or zero until its setter is called, and no value is checked when it is
 * stored.
 */
public class ContactsTractLogModel {

    private String tabContent;
    private int type;
    private String shareKey;
    private int shareCount;
    private String behaviorType;
    private int where;

    public String getTabContent() {
        return tabContent;
    }

    public void setTabContent(String tabContent) {
        this.tabContent = tabContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShareKey() {
        return shareKey;
    }

    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public String getBehaviorType() {
        return behaviorType;
    }

    public void setBehaviorType(String behaviorType) {
        this.behaviorType = behaviorType;
    }

    public int getWhere() {
        return where;
    }

    public void setWhere(int where) {
        this.where = where;
    }
}
