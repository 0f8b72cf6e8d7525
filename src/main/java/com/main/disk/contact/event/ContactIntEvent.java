/*
 * Wraps a single int that is read back through getValue(); post() sends a new instance directly on
 * greenrobot's default EventBus, not through EventBusUtils.
 */
package com.main.disk.contact.event;

import de.greenrobot.event.EventBus;

public class ContactIntEvent {
    private int value;

    public ContactIntEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static void post(int value) {
        EventBus.getDefault().post(new ContactIntEvent(value));
    }
}
