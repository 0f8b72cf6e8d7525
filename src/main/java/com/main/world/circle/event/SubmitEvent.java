package com.main.world.circle.event;

import de.greenrobot.event.EventBus;

/**
 * Payload-free signal posted as a new instance each call.
 */
public class SubmitEvent {

    public static void post() {
        EventBus eventBus = EventBus.a();
        SubmitEvent event = new SubmitEvent();
        eventBus.e(event);
    }

}
