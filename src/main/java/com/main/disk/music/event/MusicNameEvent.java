/*
 * Posts a name string on the default EventBus for subscribers to read through getName; null passes
 * through unchanged.
 */
package com.main.disk.music.event;

import de.greenrobot.event.EventBus;

public class MusicNameEvent {

    private String name;

    public String getName() {
        return name;
    }

    public static void post(String name) {
        MusicNameEvent event = new MusicNameEvent();
        event.name = name;
        EventBus.getDefault().post(event);
    }
}
