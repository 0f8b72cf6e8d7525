/*
 * Wraps one search string, stored as given, and post sends it in a new instance to the default
 * EventBus.
 */
package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

/**
 * 搜索文字事件
 */

public class SearchTextEvent {
    private String text;

    public String getText() {
        return text;
    }

    public SearchTextEvent(String text) {
        this.text = text;
    }

    public static void post(String text) {
        EventBus.getDefault().post(new SearchTextEvent(text));
    }
}
