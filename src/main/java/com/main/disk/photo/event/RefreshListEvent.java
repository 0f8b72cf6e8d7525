/*
 * Publishes a new RefreshListEvent with no fields on the default EventBus each time post runs.
 */
package com.main.disk.photo.event;

import de.greenrobot.event.EventBus;

public class RefreshListEvent {

    public static void post() {
        RefreshListEvent event = new RefreshListEvent();
        EventBus.getDefault().post(event);
    }

}
