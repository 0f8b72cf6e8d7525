/*
 * The shared contract for a tag: its display name, color, id and a selection flag that can be
 * changed.
 */
package com.main.common.component.tag.model;

/**
 * 标签的通用name和color
 */
public interface TagItem {
    CharSequence getName();

    String getColor();

    void setColor(String color);

    String getTagId();

    boolean isSelected();

    void setSelected(boolean select);
}
