/*
 * Fieldless event; post builds a new instance and dispatches it through the default EventBus.
 */
package com.main.world.circle.event;

import de.greenrobot.event.EventBus;

public class SaveDraftEvent {

    public static void post() {
        EventBus eventBus = EventBus.getDefault();
        SaveDraftEvent event = new SaveDraftEvent();
        eventBus.post(event);
    }
}
