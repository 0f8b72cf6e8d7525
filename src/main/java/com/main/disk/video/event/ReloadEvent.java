/*
 * Fieldless event; the static post sends a fresh instance on the default EventBus.
 */
package com.main.disk.video.event;

import de.greenrobot.event.EventBus;

public class ReloadEvent {
    public static void post() {
        ReloadEvent event = new ReloadEvent();
        EventBus.getDefault().post(event);
    }
}
