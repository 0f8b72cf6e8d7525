/*
 * Carries one public enabled flag; post() wraps the given boolean in a new event and hands it to
 * EventBusUtils.post.
 */
package com.main.disk.contact.event;

import com.main.common.utils.EventBusUtils;

public class ContactBooleanEvent {
    public boolean enabled;

    public ContactBooleanEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public static void post(boolean enabled) {
        EventBusUtils.post(new ContactBooleanEvent(enabled));
    }
}
