/*
 * Broadcasts a new field-less marker event on the default EventBus each time post runs.
 */
package com.main.disk.music.event;

import de.greenrobot.event.EventBus;

public class MusicResetEvent {
    public static void post() {
        MusicResetEvent event = new MusicResetEvent();
        EventBus.getDefault().post(event);
    }
}
