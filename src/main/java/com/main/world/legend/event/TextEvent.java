/*
 * Holds one string and posts it through EventBusUtils rather than calling the default EventBus
 * directly.
 */
package com.main.world.legend.event;

import com.main.common.utils.EventBusUtils;

/**
 * 接收文字事件
 */
public class TextEvent {

    private String text;

    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public static void post(String text) {
        EventBusUtils.post(new TextEvent(text));
    }
}
