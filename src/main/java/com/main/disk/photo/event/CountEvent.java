/*
 * Carries a count over the default EventBus. post sets the count, while postEmpty sends an event
 * whose count keeps the int default of 0.
 */
package com.main.disk.photo.event;

import de.greenrobot.event.EventBus;

public class CountEvent {

    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public static void post(int count) {
        CountEvent event = new CountEvent();
        event.setCount(count);
        EventBus.getDefault().post(event);
    }

    public static void postEmpty() {
        CountEvent event = new CountEvent();
        EventBus.getDefault().post(event);
    }
}
