/*
 * Carries public title and content strings; post fills both on a new instance and sends it through
 * EventBusUtils.
 */
package com.main.world.job.event;

import com.main.common.utils.EventBusUtils;

public class JobSaveEvent {
    public String title;
    public String content;

    public JobSaveEvent() {
    }

    public static void post(String title, String content) {
        JobSaveEvent event = new JobSaveEvent();
        event.title = title;
        event.content = content;
        EventBusUtils.post(event);
    }
}
