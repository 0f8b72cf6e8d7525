/*
 * Mutable text event: post() builds an empty instance, sets its text through the setter, and then
 * posts it directly on greenrobot's default EventBus.
 */
package com.main.disk.contact.event;

import de.greenrobot.event.EventBus;

public class ContactTextEvent {

    private String text;

    public static void post(String text) {
        ContactTextEvent event = new ContactTextEvent();
        event.setText(text);
        EventBus.getDefault().post(event);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
