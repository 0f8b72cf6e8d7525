/*
 * Empty marker event; post() sends a fresh instance to the default EventBus.
 */
package com.main.disk.file.uidisk.event;

import de.greenrobot.event.EventBus;

public class SyncEvent{
    public static void post() {
        SyncEvent event = new SyncEvent();
        EventBus.getDefault().post(event);
    }
}
