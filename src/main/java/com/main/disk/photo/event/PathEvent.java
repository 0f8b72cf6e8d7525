/*
 * Wraps a single path string; post creates a new event that holds it and publishes it on the
 * default EventBus.
 */
package com.main.disk.photo.event;

import de.greenrobot.event.EventBus;

public class PathEvent {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public static void post(String path) {
        PathEvent event = new PathEvent();
        event.setPath(path);
        EventBus.getDefault().post(event);
    }
}
