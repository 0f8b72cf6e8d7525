/*
 * Stateless signal: post sends a fresh instance to the default EventBus.
 */
package com.main.partner.message.event;

import de.greenrobot.event.EventBus;

public class RefreshEvent {
    public static void post() {
        RefreshEvent event = new RefreshEvent();
        EventBus.getDefault().post(event);
    }
}
