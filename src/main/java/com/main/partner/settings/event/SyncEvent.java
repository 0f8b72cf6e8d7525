/*
 * Posts a new SyncEvent with no fields on the default EventBus each time post runs.
 */
package com.main.partner.settings.event;

import de.greenrobot.event.EventBus;

public class SyncEvent {
    public static void post() {
        SyncEvent wrap = new SyncEvent();
        EventBus.getDefault().post(wrap);
    }
}
