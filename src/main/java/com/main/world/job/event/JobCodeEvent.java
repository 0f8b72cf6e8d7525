/*
 * Carries one int code; post wraps the given code in a new event and sends it through
 * EventBusUtils.
 */
package com.main.world.job.event;

import com.main.common.utils.EventBusUtils;

public class JobCodeEvent {
    private int code;

    public int getCode() {
        return this.code;
    }

    public JobCodeEvent(int code) {
        this.code = code;
    }

    public static void post(int code) {
        EventBusUtils.post(new JobCodeEvent(code));
    }
}
