/*
 * Broadcasts a new field-less marker event on the default EventBus each time post is called.
 */
package com.main.disk.music.event;

import de.greenrobot.event.EventBus;

public class MusicCollectEvent {
    public static void post() {
        MusicCollectEvent event = new MusicCollectEvent();
        EventBus.getDefault().post(event);
    }
}
