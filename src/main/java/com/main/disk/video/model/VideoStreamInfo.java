/*
 * Serializable stream details: a list of SubtitleItem entries kept as definitions, a selected int,
 * a timestamp and a subtitle size.
 */
package com.main.disk.video.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.main.disk.video.subtitle.SubtitleItem;

public class VideoStreamInfo implements Serializable {
    // 可用的清晰度列表
    private ArrayList<SubtitleItem> definitions;
    // 选中的清晰度
    private int currentDefinition = -1;
    // 推流时间戳
    private long timestamp;
    // 字体大小
    private int subtitleSize = 22;

    /**
     * Returns the stored list itself, not a copy, and null until setDefinitions; edits by a caller
     * change this object.
     */
    public ArrayList<SubtitleItem> getDefinitions() {
        return definitions;
    }

    public void setDefinitions(ArrayList<SubtitleItem> definitions) {
        this.definitions = definitions;
    }

    /**
     * Returns -1, from the field initializer, until setCurrentDefinition runs.
     */
    public int getCurrentDefinition() {
        return currentDefinition;
    }

    public void setCurrentDefinition(int currentDefinition) {
        this.currentDefinition = currentDefinition;
    }

    /**
     * Returns 22 until setSubtitleSize is called; no bounds are applied.
     */
    public int getSubtitleSize() {
        return subtitleSize;
    }

    public void setSubtitleSize(int subtitleSize) {
        this.subtitleSize = subtitleSize;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


}
