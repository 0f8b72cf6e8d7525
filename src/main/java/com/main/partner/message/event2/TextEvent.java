/*
 * Posts a text payload on the default EventBus; with the constructor private, post is the only way
 * to make one, and subscribers read it through getText.
 */
package com.main.partner.message.event2;

import de.greenrobot.event.EventBus;

public class TextEvent {
    private String text;

    private TextEvent(String text) {
        this.text = text;
    }

    public static void post(String text) {
        EventBus.getDefault().post(new TextEvent(text));
    }

    public String getText() {
        return text;
    }
}
