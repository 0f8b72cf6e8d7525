/*
 * Event carrying one text string. The static post helper wraps the text and sends it on
 * greenrobot's default EventBus.
 */
package com.main.world.circle.event;

import de.greenrobot.event.EventBus;

public class CircleNoticeHandledEvent {
    public String text;

    public CircleNoticeHandledEvent(String text) {
        this.text = text;
    }

    public static void post(String text) {
        CircleNoticeHandledEvent event = new CircleNoticeHandledEvent(text);
        EventBus.getDefault().post(event);
    }
}
