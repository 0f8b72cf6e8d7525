/*
 * Event with no payload; post sends a new instance through EventBusUtils.
 */
package com.main.world.job.event;

import com.main.common.utils.EventBusUtils;

public class JobCloseEvent {
    public JobCloseEvent() {
    }

    public static void post() {
        EventBusUtils.post(new JobCloseEvent());
    }
}
