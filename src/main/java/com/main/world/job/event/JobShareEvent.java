/*
 * Same shape as JobSaveEvent but a separate type, so subscribers can tell it apart by type; post
 * sets title and content before sending it.
 */
package com.main.world.job.event;

import com.main.common.utils.EventBusUtils;

public class JobShareEvent {
    public String title;
    public String content;

    public JobShareEvent() {
    }

    public static void post(String title, String content) {
        JobShareEvent event = new JobShareEvent();
        event.title = title;
        event.content = content;
        EventBusUtils.post(event);
    }
}
