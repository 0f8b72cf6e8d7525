/*
 * Posts a list of selected path strings on the default EventBus; the list reference is passed on
 * as given.
 */
package com.main.disk.music.event;

import java.util.List;

import de.greenrobot.event.EventBus;

public class MusicSelectEvent {

    private List<String> paths;

    public List<String> getPaths() {
        return paths;
    }

    public static void post(List<String> paths) {
        MusicSelectEvent event = new MusicSelectEvent();
        event.paths = paths;
        EventBus.getDefault().post(event);
    }
}
