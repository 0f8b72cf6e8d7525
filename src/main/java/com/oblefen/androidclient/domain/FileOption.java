/*
 * Serializable option entry with a key and value, a type, a path, a nesting level, a mode and a
 * selected flag, each stored and returned as given with no checks.
 */
package com.oblefen.androidclient.domain;

import java.io.Serializable;

public class FileOption implements Serializable {
    private String key;
    private String value;
    private int type;
    private String path;
    private int level;
    /**
     * Starts at 1 while the other numbers start at 0, so an untouched option reports mode 1 and is
     * not selected.
     */
    private int mode = 1;
    private boolean selected = false;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public int getMode() {
        return mode;
    }

    public String getPath() {
        return path;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
