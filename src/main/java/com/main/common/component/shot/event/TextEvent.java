/*
 * Carries a string to subscribers of the default EventBus; post wraps the text in a new event and
 * sends it.
 */
package com.main.common.component.shot.event;

import de.greenrobot.event.EventBus;

public class TextEvent {
    private String text;

    public String getText() {
        return text;
    }

    public TextEvent(String text) {
        this.text = text;
    }

    public static void post(String text){
        TextEvent event = new TextEvent(text);
        EventBus.getDefault().post(event);
    }
}
