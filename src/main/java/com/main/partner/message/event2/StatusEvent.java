/*
 * Wraps a flag and a text in a StatusEvent and posts it on the default EventBus; post takes the
 * text first, while the constructor takes the flag first.
 */
package com.main.partner.message.event2;

import de.greenrobot.event.EventBus;

public class StatusEvent {
    private boolean flag;
    private String text;

    public StatusEvent(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }

    public static void post(String text, boolean flag) {
        EventBus.getDefault().post(new StatusEvent(flag, text));
    }

}
