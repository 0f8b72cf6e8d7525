/*
 * Publishes a new, empty RefreshEvent on the default EventBus; AlbumPhotoPresenter posts it after
 * moving files.
 */
package com.main.disk.photo.event;

import de.greenrobot.event.EventBus;

public class RefreshEvent {
    public static void post() {
        RefreshEvent event = new RefreshEvent();
        EventBus.getDefault().post(event);
    }
}
