/*
 * Carries a title in a package-private field; post wraps the given title and sends it through
 * EventBusUtils.
 */
package com.main.world.job.event;

import com.main.common.utils.EventBusUtils;

public class JobTitleEvent {
    String title;

    public String getTitle() {
        return this.title;
    }

    public JobTitleEvent(String title) {
        this.title = title;
    }

    public static void post(String title) {
        EventBusUtils.post(new JobTitleEvent(title));
    }
}
