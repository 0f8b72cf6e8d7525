/*
 * Holds which channels are shown as booleans read from a JSON root by parse, where each flag is
 * true only when its key holds the integer 1. Two nested objects feed it: "tv_channels_record"
 * fills the three record flags and "prav_tv_channels_1" fills the five display flags. The setters
 * let callers override the display flags after parsing.
 */
package com.main.disk.file.uidisk.model;

import org.json.JSONObject;

public class ChannelRecord {
    /**
     * 是否展示文件
     */
    private boolean file;

    /**
     * 是否展示收藏
     */
    private boolean collect;

    /**
     * 是否展示音乐
     */
    private boolean music;

    /**
     * 是否展示最近使用
     */
    private boolean recent;

    /**
     * 是否展示相册
     */
    private boolean photo;

    /**
     * The record flags come only from the "tv_channels_record" object and stay false when that
     * object is absent.
     */
    private boolean musicRecord;

    private boolean recentRecord;

    private boolean collectRecord;

    final FileViewConfig owner;

    public ChannelRecord(FileViewConfig owner) {
        this.owner = owner;
    }

    /**
     * Returns this so it can be chained after the constructor, as FileViewConfig does. A null root
     * or a missing nested object leaves the matching flags unchanged. optInt yields 0 for a
     * missing key, so a missing key and "music": 2 both give false.
     */
    public ChannelRecord parse(JSONObject root) {
        if (root != null) {
            JSONObject object = root.optJSONObject("tv_channels_record");
            if (object != null) {
                musicRecord = object.optInt("music") == 1;
                recentRecord = object.optInt("recent") == 1;
                collectRecord = object.optInt("collect") == 1;
            }

            object = root.optJSONObject("prav_tv_channels_1");
            if (object != null) {
                this.file = object.optInt("file") == 1;
                this.music = object.optInt("music") == 1;
                this.recent = object.optInt("recent") == 1;
                this.photo = object.optInt("photo") == 1;
                this.collect = object.optInt("collect") == 1;
            }
        }
        return this;
    }

    public boolean isFile() {
        return file;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isMusic() {
        return music;
    }

    public void setFile(boolean file) {
        this.file = file;
    }

    public void setMusic(boolean music) {
        this.music = music;
    }

    public boolean isRecent() {
        return recent;
    }

    public void setRecent(boolean recent) {
        this.recent = recent;
    }

    public boolean isPhoto() {
        return photo;
    }

    public void setPhoto(boolean photo) {
        this.photo = photo;
    }

}
