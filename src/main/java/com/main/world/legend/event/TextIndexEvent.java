/*
 * Holds a text and an index with setters, and post fills a fresh instance and sends it to the
 * default EventBus. Its fields match MutableTextIndexEvent, but it is a separate type.
 */
package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

/**
 * 文字序号事件
 */

public class TextIndexEvent {

    private String text;
    private int index;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public static void post(String text, int index) {
        TextIndexEvent event = new TextIndexEvent ();
        event.setIndex(index);
        event.setText(text);
        EventBus.getDefault().post(event);
    }
}
