/*
 * Posts a new NotifyEvent, which has no fields, on the default EventBus each time post runs.
 */
package com.main.partner.settings.event;

import de.greenrobot.event.EventBus;

public class NotifyEvent {
    public static void post() {
        NotifyEvent wrap = new NotifyEvent();
        EventBus.getDefault().post(wrap);
    }
}
