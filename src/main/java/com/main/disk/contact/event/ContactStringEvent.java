/*
 * Immutable event that holds one final text value; post() wraps the given string in a new instance
 * and passes it to EventBusUtils.
 */
package com.main.disk.contact.event;

import com.main.common.utils.EventBusUtils;

public class ContactStringEvent {
    private final String text;

    public ContactStringEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public static void post(String text) {
        EventBusUtils.post(new ContactStringEvent(text));
    }
}
