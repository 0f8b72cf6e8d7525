/*
 * Fieldless event; post builds one and sends it on the default EventBus.
 */
package com.main.world.circle.event;

import de.greenrobot.event.EventBus;

public class SubmitEvent {

    public static void post() {
        EventBus eventBus = EventBus.getDefault();
        SubmitEvent event = new SubmitEvent();
        eventBus.post(event);
    }

}
