/*
 * Carries a single public text field and offers post to send it on the default EventBus.
 */
package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

/**
 * 标签事件
 */

public class TagEvent {

    public String text;

    public TagEvent (String text) {
        this.text = text;
    }

    public static void post(String text) {
        EventBus.getDefault().post(new TagEvent(text));
    }
}
