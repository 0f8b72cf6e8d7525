/*
 * Carries one string as an event: post creates an empty TextEvent, sets the text through the
 * setter, then sends it via EventBusUtils.
 */
package com.main.life.note.event;

import com.main.common.utils.EventBusUtils;

public class TextEvent {
    private String text;

    public static void post(String text) {
        TextEvent textEvent = new TextEvent();
        textEvent.setText(text);
        EventBusUtils.post(textEvent);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
