/*
 * Plain mutable bean describing one file or folder entry: name, size, include text, create and
 * update times, open time in raw and text form, last access, star, hidden and selection state.
 */
package com.main.disk.file.uidisk.model;

public class FileDetailModel {
    private String title;
    private String size;
    /**
     * openTime and openTimeText are set independently, and updating one does not refresh the
     * other.
     */
    private long openTime;
    private boolean selected;
    private boolean folder;//是否文件夹
    private String includeInfo;
    private String createTime;
    private boolean starred;
    private String updateTime;
    private boolean hidden;//是否隐藏
    private String openTimeText;

    /**
     * No method here links lastAccess to openTime; each is set on its own.
     */
    private long lastAccess;

    public void setLastAccess(long lastAccess) {
        this.lastAccess = lastAccess;
    }

    public long getLastAccess() {
        return lastAccess;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    /**
     * Exposes the includeInfo field under the shorter name include.
     */
    public String getInclude() {
        return includeInfo;
    }

    public void setInclude(String include) {
        this.includeInfo = include;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getOpenTimeText() {
        return openTimeText;
    }

    public void setOpenTimeText(String openTimeText) {
        this.openTimeText = openTimeText;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Declared after its accessors; it defaults to 0 until setCount is called.
     */
    private int count;
}
