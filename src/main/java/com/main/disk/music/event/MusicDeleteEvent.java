package com.main.disk.music.event;

import de.greenrobot.event.EventBus;

public class MusicDeleteEvent {
    public static void post() {
        MusicDeleteEvent event = new MusicDeleteEvent();
        EventBus.getDefault().post(event);
    }
}
