/*
 * Marker event with no data, posted on the default greenrobot EventBus.
 */
package com.main.disk.file.uidisk.event;

import de.greenrobot.event.EventBus;

public class ResetEvent {

    public static void post() {
        ResetEvent event = new ResetEvent();
        EventBus.getDefault().post(event);
    }
}
