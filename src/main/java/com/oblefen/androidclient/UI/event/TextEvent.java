/*
 * Event holding one text, posted on the default EventBus through post.
 */
package com.oblefen.androidclient.UI.event;

import de.greenrobot.event.EventBus;

public class TextEvent {

    /**
     * Starts as an empty string rather than null, though setText can still store null.
     */
    private String text = "";

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static void post(String text) {
        TextEvent event  = new TextEvent();
        event.setText(text);
        EventBus.getDefault().post(event);
    }
}
