/*
 * Posts a new ResetEvent with no fields on the default EventBus each time post runs.
 */
package com.main.partner.settings.event;

import de.greenrobot.event.EventBus;

public class ResetEvent {
    public static void post() {
        EventBus.getDefault().post(new ResetEvent());
    }
}
