/*
 * Posts a new RefreshEvent, which has no fields, on the default EventBus each time post runs.
 */
package com.main.partner.settings.event;

import de.greenrobot.event.EventBus;

public class RefreshEvent {
    public static void post() {
        RefreshEvent wrap = new RefreshEvent();
        EventBus.getDefault().post(wrap);
    }
}
