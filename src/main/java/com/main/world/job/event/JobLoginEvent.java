/*
 * Event with no payload, posted straight to the default greenrobot EventBus.
 */
package com.main.world.job.event;

import de.greenrobot.event.EventBus;

public class JobLoginEvent {
    public JobLoginEvent() {
    }

    public static void post() {
        EventBus.getDefault().post(new JobLoginEvent());
    }
}
