/*
 * Holds a text and an index with public setters; post fills a fresh instance and sends it to the
 * default EventBus.
 */
package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

/**
 * 可变文字索引事件
 */

public class MutableTextIndexEvent {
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

    /**
     * Arguments come text first and index second, the reverse of IndexedTextEvent.post.
     */
    public static void post(String text, int index) {
        MutableTextIndexEvent event = new MutableTextIndexEvent ();
        event.setIndex(index);
        event.setText(text);
        EventBus.getDefault().post(event);
    }
}
