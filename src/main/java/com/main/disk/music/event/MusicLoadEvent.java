/*
 * Broadcasts a new field-less marker event on the default EventBus on every post call.
 */
package com.main.disk.music.event;

import de.greenrobot.event.EventBus;

public class MusicLoadEvent {
    public static void post() {
        MusicLoadEvent event = new MusicLoadEvent();
        EventBus.getDefault().post(event);
    }
}
