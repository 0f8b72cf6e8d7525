/*
 * Payload-free event; the static post sends a new instance on the default greenrobot EventBus.
 */
package com.main.world.message.event;

import de.greenrobot.event.EventBus;

public class ClearEvent {

    public static void post() {
        ClearEvent event = new ClearEvent();
        EventBus.getDefault().post(event);
    }
}
