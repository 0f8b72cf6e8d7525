/*
 * Payload-free event; the static post sends a new instance on the default greenrobot EventBus.
 */
package com.main.world.message.event;

import de.greenrobot.event.EventBus;

public class ReloadEvent {

    public static void post() {
        ReloadEvent event = new ReloadEvent();
        EventBus.getDefault().post(event);
    }
}
