/*
 * Marker event with no data, posted on the default greenrobot EventBus.
 */
package com.main.disk.file.uidisk.event;

import de.greenrobot.event.EventBus;

public class FolderEvent {
    public static void post() {
        FolderEvent event = new FolderEvent();
        EventBus.getDefault().post(event);
    }
}
