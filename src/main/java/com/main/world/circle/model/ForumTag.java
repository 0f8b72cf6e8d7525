/*
 * Serializable tag bound at construction to an owning CircleAllowedUsersModel and a position. Its
 * display fields (name, url, icon, color, desc and extra) are set afterwards through setters.
 * Color has a setter but no getter, and the owner field has package access.
 */
package com.main.world.circle.model;

import java.io.Serializable;

public class ForumTag implements Serializable {

    /**
     * Final, so a tag can never be moved to another owner; the constructor stores whatever it is
     * given, including null.
     */
    final CircleAllowedUsersModel owner;
    private String name;
    private String url;
    private String icon;
    private String color;
    private String desc;
    private String extra;
    /**
     * Starts at -1, but the only constructor always overwrites it with the given position.
     */
    private int position = -1;

    public ForumTag(CircleAllowedUsersModel owner, int position) {
        this.owner = owner;
        setPosition(position);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
