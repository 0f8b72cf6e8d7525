/*
 * Posts a new ReloadEvent, which has no fields, on the default EventBus each time post runs.
 */
package com.main.partner.settings.event;

import de.greenrobot.event.EventBus;

public class ReloadEvent {
    public static void post() {
        ReloadEvent wrap = new ReloadEvent();
        EventBus.getDefault().post(wrap);
    }
}
