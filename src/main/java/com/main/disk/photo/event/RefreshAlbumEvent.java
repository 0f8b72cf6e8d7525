/*
 * Publishes a new, empty RefreshAlbumEvent on the default EventBus each time post is called.
 */
package com.main.disk.photo.event;

import de.greenrobot.event.EventBus;

public class RefreshAlbumEvent {

    public static void post() {
        RefreshAlbumEvent event = new RefreshAlbumEvent();
        EventBus.getDefault().post(event);
    }
}
