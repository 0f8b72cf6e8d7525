/*
 * Fieldless event; post builds a new instance and publishes it on the default EventBus.
 */
package com.main.world.circle.event;

import de.greenrobot.event.EventBus;

public class RefreshCircleEvent {

    public static void post() {
        EventBus eventBus = EventBus.getDefault();
        RefreshCircleEvent event = new RefreshCircleEvent();
        eventBus.post(event);
    }
}
