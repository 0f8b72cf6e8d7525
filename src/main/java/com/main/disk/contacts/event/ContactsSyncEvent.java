/*
 * Marker event with no payload; ContactShareHelper posts it after a share upload succeeds.
 */
package com.main.disk.contacts.event;

import com.main.common.utils.EventBusUtils;

public class ContactsSyncEvent {
    public static void post() {
        EventBusUtils.post(new ContactsSyncEvent());
    }
}
