/*
 * Marker event with no data, posted on the default greenrobot EventBus.
 */
package com.main.disk.file.uidisk.event;

import de.greenrobot.event.EventBus;

public class BackupEvent {
    public static void post() {
        BackupEvent event = new BackupEvent();
        EventBus.getDefault().post(event);
    }
}
