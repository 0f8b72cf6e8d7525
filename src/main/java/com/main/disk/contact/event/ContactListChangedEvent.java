package com.main.disk.contact.event;

import com.main.common.utils.EventBusUtils;

/**
 * Marker event with no fields; subscribers react to its type alone.
 */
public class ContactListChangedEvent {

    public static void post() {
        EventBusUtils.post(new ContactListChangedEvent());
    }
}
