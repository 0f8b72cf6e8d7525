package com.main.world.circle.event;

import de.greenrobot.event.EventBus;

/**
 * Payload-free signal posted as a new instance each call.
 */
public class RefreshCircleEvent {

    public static void post() {
        EventBus eventBus = EventBus.a();
        RefreshCircleEvent event = new RefreshCircleEvent();
        eventBus.e(event);
    }
}
