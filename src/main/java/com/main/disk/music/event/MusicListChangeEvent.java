/*
 * Broadcasts a new empty marker event on the default EventBus each time post runs.
 */
package com.main.disk.music.event;

import de.greenrobot.event.EventBus;

public class MusicListChangeEvent {
    public static void post() {
        MusicListChangeEvent event = new MusicListChangeEvent();
        EventBus.getDefault().post(event);
    }
}
