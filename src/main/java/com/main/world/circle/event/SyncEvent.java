/*
 * Fieldless event; post creates an instance and dispatches it through the default EventBus.
 */
package com.main.world.circle.event;

import de.greenrobot.event.EventBus;

public class SyncEvent {

    public static void post() {
        EventBus eventBus = EventBus.getDefault();
        SyncEvent event = new SyncEvent();
        eventBus.post(event);
    }
}
