/*
 * Marker event with no fields; `post()` sends a fresh instance on the default EventBus.
 */
package com.main.partner.user.configration.event;

import de.greenrobot.event.EventBus;

public class PasswordUpdateEvent {

    public static void post() {
        PasswordUpdateEvent     event = new PasswordUpdateEvent();
        EventBus.getDefault().post(event);
    }
}
