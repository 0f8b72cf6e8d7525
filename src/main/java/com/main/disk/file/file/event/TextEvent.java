/*
 * Carries one text string; post stores it on a new event and sends it through EventBusUtils.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;

public class TextEvent {
    private String text;

    public String getText() {
        return text;
    }

    public static void post(String value) {
        TextEvent event = new TextEvent();
        event.text = value;
        EventBusUtils.post(event);
    }
}
