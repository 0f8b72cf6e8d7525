/*
 * Holds a subtitle list reply: status fields set by the parser through inherited MessageBase
 * setters, every listed item, and the autoload item, or null.
 */
package com.main.disk.video.subtitle;

import com.main.world.message.model.MessageBase;

import java.util.ArrayList;

public class SubtitleResult extends MessageBase {
    private ArrayList<SubtitleItem> subtitles = new ArrayList<SubtitleItem>();
    private SubtitleItem selected;

    /**
     * Returns the live list, which parseList appends to.
     */
    public ArrayList<SubtitleItem> getSubtitles() {
        return subtitles;
    }

    public SubtitleItem getSelected() {
        return selected;
    }

    public void setSelected(SubtitleItem selected) {
        this.selected = selected;
    }

}
