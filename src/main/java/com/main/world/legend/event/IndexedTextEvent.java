/*
 * Pairs a text with an index. The constructor is private, so instances come only from post, which
 * sends each one to the default EventBus.
 */
package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

/**
 * 指数文字事件，发出指定位置的文字
 */

public class IndexedTextEvent {

    public String text;
    public int index;

    private IndexedTextEvent(int index, String text) {
        this.index = index;
        this.text = text;
    }

    public static void post(int index, String text) {
        IndexedTextEvent event = new IndexedTextEvent (index, text);
        EventBus.getDefault().post(event);
    }
}
