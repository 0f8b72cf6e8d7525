/*
 * Marker event with no payload; post() sends a new instance straight to greenrobot's default
 * EventBus.
 */
package com.main.disk.contact.event;

import de.greenrobot.event.EventBus;

public class ContactBackupFinishEvent {

    public static void post() {
        EventBus.getDefault().post(new ContactBackupFinishEvent());
    }
}
