/*
 * Marker event with no payload, posted through EventBusUtils whenever a reset is wanted.
 */
package com.main.disk.contacts.event;

import com.main.common.utils.EventBusUtils;

public class ContactsResetEvent {
    public static void post() {
        EventBusUtils.post(new ContactsResetEvent());
    }
}
