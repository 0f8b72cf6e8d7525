/*
 * Carries a public int count. The static post wraps the given value in a new instance and sends it
 * on the default EventBus, where it reaches subscribers of this exact type.
 */
package com.main.world.circle.event;

import de.greenrobot.event.EventBus;

public class CountUpdateAltEvent {

    public int count;

    public CountUpdateAltEvent(int count) {
        this.count=count;
    }

    public static void post(int count) {
        EventBus eventBus = EventBus.getDefault();
        CountUpdateAltEvent event = new CountUpdateAltEvent(count);
        eventBus.post(event);
    }

}
