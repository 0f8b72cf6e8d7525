/*
 * Mutable record for one listed file, filled by FileListModel from a JSON list entry, with
 * identity defined by the name alone.
 */
package com.main.disk.file.file.model;

import java.util.Objects;

public class FileItem implements Cloneable {
    private String name;
    private long size;

    /**
     * Not read from JSON; it starts false and changes only through setSelected.
     */
    private boolean selected = false;

    private String icon;

    private int category;
    private String sizeText;
    /**
     * Starts as an empty string, unlike sizeText, so getTimeText returns non-null before any
     * setter runs.
     */
    private String timeText = "";

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getSizeText() {
        return sizeText;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    /**
     * Equality and hash use only name, so two items with the same name but different size or
     * selection are equal and collapse to one entry in a HashSet. The two methods must change
     * together.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FileItem fileItem = (FileItem) o;
        return Objects.equals(name, fileItem.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }

    /**
     * Object.clone makes a shallow copy; every field is a primitive or a String, so the copy
     * shares no mutable state.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
