/*
 * Has no fields; the static post sends a new instance on the default EventBus.
 */
package com.main.disk.video.event;

import de.greenrobot.event.EventBus;

public class RefreshEvent {
    public static void post() {
        RefreshEvent event = new RefreshEvent();
        EventBus.getDefault().post(event);
    }
}
