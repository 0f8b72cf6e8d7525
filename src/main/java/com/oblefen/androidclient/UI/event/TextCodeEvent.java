/*
 * Builds an event holding a text and a code, and posts it on the default EventBus in one call.
 */
package com.oblefen.androidclient.UI.event;

import de.greenrobot.event.EventBus;

public class TextCodeEvent {

    private String text;

    public void setText(String text) {
        this.text = text;
    }

    private int code;

    public void setCode(int code) {
        this.code = code;
    }

    public static void post(String text, int code) {
        TextCodeEvent event  = new TextCodeEvent();
        event.setText(text);
        event.setCode(code);
        EventBus.getDefault().post(event);
    }
}
