/*
 * Wraps a String that is set only in the constructor and posts it on the default EventBus;
 * subscribers read it back with getText.
 */
package com.main.partner.settings.event;

import de.greenrobot.event.EventBus;

public class TextEvent {
    private String text;

    public TextEvent(String text) {
        this.text = text;
    }

    public static void post(String text) {
        TextEvent wrap = new TextEvent(text);
        EventBus.getDefault().post(wrap);
    }

    public String getText() {
        return text;
    }
}
