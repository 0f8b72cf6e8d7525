/*
 * Event with no payload; post sends a new instance through EventBusUtils.
 */
package com.main.world.job.event;

import com.main.common.utils.EventBusUtils;

public class JobSearchEvent {
    public JobSearchEvent() {
    }

    public static void post() {
        EventBusUtils.post(new JobSearchEvent());
    }
}
