/*
 * Wraps an int count in a public field and posts it on the default EventBus through the static
 * post helper.
 */
package com.main.partner.settings.event;

import de.greenrobot.event.EventBus;

public class CountEvent {
    public int count;

    public CountEvent(int count) {
        this.count = count;
    }

    public static void post(int count) {
        EventBus.getDefault().post(new CountEvent(count));
    }

}
