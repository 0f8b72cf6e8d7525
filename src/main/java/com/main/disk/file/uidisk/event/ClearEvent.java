/*
 * Marker event with no data, posted on the default greenrobot EventBus.
 */
package com.main.disk.file.uidisk.event;

import de.greenrobot.event.EventBus;

public class ClearEvent {
    public static void post() {
        ClearEvent event = new ClearEvent();
        EventBus.getDefault().post(event);
    }
}
