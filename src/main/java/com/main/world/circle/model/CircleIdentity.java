package com.main.world.circle.model;

import java.io.Serializable;

/**
 * 身份信息
 */
public class CircleIdentity implements Serializable {
    private String name;
    private String key;
    private String value;
    private String tag; //标签
    private String extra; //LOGO

    /**
     * Equality is by key only. hashCode is derived from the key's string hash, so any key that
     * equals accepts can be hashed.
     */
    @Override
    public int hashCode() {
        int result = 31;
        if (null != key) {
            result = 31 + key.hashCode();
        }
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null) return false;
        if (getClass() != object.getClass()) return false;

        CircleIdentity other = (CircleIdentity) object;
        if (key == null ? other.key != null : !key.equals(other.key))
            return false;
        return true;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setExtra(String logo) {
        this.extra = logo;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
