/*
 * Represents one file inside a torrent. parseFrom reads it from JSON and also derives sizeText,
 * the initial selection, and an icon resource from the path's extension.
 */
package com.main.disk.file.lixian.model;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileTypeUtils;

import org.json.JSONObject;

public class TorrentFile {
    private long size;
    private String sizeText;
    private String path;
    /**
     * wanted drives two different checks. isWanted is true for any value except -1, but the
     * initial selection is true only for 1. For example, wanted 0 counts as wanted yet starts
     * unselected.
     */
    private int wanted;
    private boolean selected;
    private int index;
    /**
     * Stays 0 until parseFrom computes it.
     */
    private int fileIcon = 0;

    public void setSize(long size) {
        this.size = size;
        this.sizeText = CommonUtils.formatSize(size);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWanted() {
        return wanted;
    }

    public void setWanted(int wanted) {
        this.wanted = wanted;
    }

    public String getSizeText() {
        return sizeText;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void toggleSelected() {
        this.selected = !selected;
    }

    public boolean isWanted() {
        return getWanted() != -1;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getFileIcon() {
        return fileIcon;
    }

    public void parseFrom(JSONObject jsonObject) {
        setSize(jsonObject.optLong("size"));
        // Falls back to "unknown" when path is absent, so the extension lookup below has a value
        // to work with.
        setPath(jsonObject.optString("path", "unknown"));
        setWanted(jsonObject.optInt("wanted"));
        setSelected(getWanted() == 1);//设定初始选中状态
        fileIcon = CommonUtils.getFileIconRes(1, FileTypeUtils.getExtension(getPath()), 1);
    }
}
