/*
 * Marker event with no data, posted on the default greenrobot EventBus.
 */
package com.main.disk.file.uidisk.event;

import de.greenrobot.event.EventBus;

public class DeleteEvent {
    public static void post() {
        DeleteEvent event = new DeleteEvent();
        EventBus.getDefault().post(event);
    }
}
