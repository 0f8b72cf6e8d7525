/*
 * Carries a boolean flag with a message. The constructor is private, so events come only from
 * post, which sends them through EventBusUtils.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;

public class StatusEvent {
    private boolean flag;

    private String message;

    private StatusEvent(boolean flag, String message) {
        this.flag = flag;
        this.message = message;
    }

    public boolean getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public static void post(boolean flag, String message) {
        EventBusUtils.post(new StatusEvent(flag, message));
    }
}
