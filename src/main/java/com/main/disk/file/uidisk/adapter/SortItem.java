/*
 * Sort option with a display label and a selected flag. It starts unselected.
 */
package com.main.disk.file.uidisk.adapter;

/**
 * item数据的实体类
 */
public class SortItem {
    String label;
    Boolean selected;

    public SortItem(String label) {
        this.label = label;
        this.selected = false;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
