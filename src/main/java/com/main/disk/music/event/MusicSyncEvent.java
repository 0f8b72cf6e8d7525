/*
 * Broadcasts a new field-less marker event on the default EventBus each time post runs.
 */
package com.main.disk.music.event;

import de.greenrobot.event.EventBus;

public class MusicSyncEvent {
    public static void post() {
        MusicSyncEvent event = new MusicSyncEvent();
        EventBus.getDefault().post(event);
    }
}
