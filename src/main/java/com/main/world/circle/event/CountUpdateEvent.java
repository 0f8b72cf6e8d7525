/*
 * Has the same shape as CountUpdateAltEvent but is a separate type, so subscribers of one do not
 * receive the other; post publishes a wrapped count.
 */
package com.main.world.circle.event;

import de.greenrobot.event.EventBus;

public class CountUpdateEvent {

    public int count;

    public CountUpdateEvent(int count) {
        this.count=count;
    }

    public static void post(int count) {
        EventBus eventBus = EventBus.getDefault();
        CountUpdateEvent event = new CountUpdateEvent(count);
        eventBus.post(event);
    }
}
