/*
 * Mutable state for one notice entry: type, title, list position, count, level, and read, pinned
 * and deleted flags. Every field starts at its Java default (0, null or false) until a setter
 * runs. The boolean getters use a get prefix rather than is.
 */
package com.main.world.message.event;

public class NoticeStatus {

    private int type;
    private String title;
    /**
     * Can be set but has no getter in this class.
     */
    private int position;
    private int count;
    private boolean read;
    /**
     * Can be set but has no getter in this class.
     */
    private boolean pinned;
    private boolean deleted;
    private int level;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
