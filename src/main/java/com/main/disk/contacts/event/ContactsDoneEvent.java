/*
 * Posts a marker event with no payload through EventBusUtils, so subscribers react only to its
 * type.
 */
package com.main.disk.contacts.event;

import com.main.common.utils.EventBusUtils;

public class ContactsDoneEvent {
    public static void post() {
        EventBusUtils.post(new ContactsDoneEvent());
    }
}
