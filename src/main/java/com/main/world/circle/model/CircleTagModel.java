/*
 * Holds a tag's label, index and unread count as public fields.
 */
package com.main.world.circle.model;

import java.io.Serializable;

/**
 * 圈子标签处理
 */
public class CircleTagModel implements Serializable {

    public String label;
    public int index;
    public int unreadCount;

}
