/*
 * Mutable event that holds a keyword and an enabled flag. post builds it with the no-argument
 * constructor and the setters, then sends it through EventBusUtils. An instance built without the
 * setters has a null keyword and enabled set to false.
 */
package com.main.world.job.event;

import com.main.common.utils.EventBusUtils;

public class JobFilterEvent {
    private String keyword;
    private boolean enabled;

    public JobFilterEvent() {
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static void post(String keyword, boolean enabled) {
        JobFilterEvent event = new JobFilterEvent();
        event.setKeyword(keyword);
        event.setEnabled(enabled);
        EventBusUtils.post(event);
    }
}
