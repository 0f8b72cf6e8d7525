/*
 * Fieldless event; post creates an instance, then publishes it through the default EventBus.
 */
package com.main.world.circle.event;

import de.greenrobot.event.EventBus;

public class RefreshListEvent {


    public static void post() {
        RefreshListEvent event = new RefreshListEvent();
        EventBus instance = EventBus.getDefault();
        instance.post(event);
    }
}
