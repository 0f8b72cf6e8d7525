/*
 * Fieldless event; post creates one and dispatches it through the default EventBus.
 */
package com.main.world.circle.event;

import de.greenrobot.event.EventBus;

public class FinishEvent {

    public static void post() {
        EventBus instance = EventBus.getDefault();
        FinishEvent event = new FinishEvent();
        instance.post(event);
    }

}
