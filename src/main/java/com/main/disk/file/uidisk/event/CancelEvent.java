/*
 * Empty marker event; post() sends a fresh instance to the default EventBus.
 */
package com.main.disk.file.uidisk.event;

import de.greenrobot.event.EventBus;

public class CancelEvent {

    public static void post(){
        EventBus.getDefault().post(new CancelEvent());
    }
}
