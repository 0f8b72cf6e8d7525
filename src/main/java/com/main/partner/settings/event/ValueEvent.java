/*
 * Wraps a String that is set only in the constructor and posts it on the default EventBus;
 * subscribers read it back with getValue.
 */
package com.main.partner.settings.event;

import de.greenrobot.event.EventBus;

public class ValueEvent {
    private String value;

    public ValueEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static void post(String value) {
        ValueEvent wrap = new ValueEvent(value);
        EventBus.getDefault().post(wrap);
    }

}
