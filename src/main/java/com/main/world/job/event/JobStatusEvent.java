/*
 * Carries a success flag and a keyword. post sets both through the setters and sends the event
 * through EventBusUtils. The class exposes no getter for the keyword, only isSuccess.
 */
package com.main.world.job.event;

import com.main.common.utils.EventBusUtils;

public class JobStatusEvent {
    private boolean success;
    private String keyword;

    public JobStatusEvent() {
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static void post(boolean success, String keyword) {
        JobStatusEvent event = new JobStatusEvent();
        event.setSuccess(success);
        event.setKeyword(keyword);
        EventBusUtils.post(event);
    }
}
