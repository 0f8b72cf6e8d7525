/*
 * Serializable record of an item with a path, display name and display path, a count, an aid, a
 * checked flag and a list of child strings. The fields are independent of each other: count is
 * stored as given and is never derived from the size of children.
 */
package com.oblefen.androidclient.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class FileItem implements Serializable {
    private String path;
    private String displayName;
    private int count;
    private String aid;
    private boolean isCheck;
    /**
     * Starts empty; getChildren returns this same list, so a caller's additions change the item,
     * while setChildren swaps in another list, possibly null.
     */
    private ArrayList<String> children = new ArrayList<>();
    private String displayPath;

    public boolean isChecked() {
        return isCheck;
    }

    public void setChecked(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * aid has no getter here and is read back only through toString.
     */
    public void setAid(String aid) {
        this.aid = aid;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<String> getChildren() {
        return children;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setChildren(ArrayList<String> children) {
        this.children = children;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplayPath(String displayPath) {
        this.displayPath = displayPath;
    }

    public String getDisplayPath() {
        return displayPath;
    }

    public String getPath() {
        return path;
    }


    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "FileItems{" +
                "path='" + path + '\'' +
                ", displayName='" + displayName + '\'' +
                ", count=" + count +
                ", aid='" + aid + '\'' +
                ", isCheck=" + isCheck +
                ", childers=" + children +
                ", displayPath='" + displayPath + '\'' +
                '}';
    }
}
