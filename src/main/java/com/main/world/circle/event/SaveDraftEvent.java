package com.main.world.circle.event;

import de.greenrobot.event.EventBus;

/**
 * Payload-free signal posted as a new instance each call.
 */
public class SaveDraftEvent {

    public static void post() {
        EventBus eventBus = EventBus.a();
        SaveDraftEvent event = new SaveDraftEvent();
        eventBus.e(event);
    }
}
