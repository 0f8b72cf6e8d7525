package com.main.world.circle.event;

import de.greenrobot.event.EventBus;

/**
 * Payload-free signal posted as a new instance each call.
 */
public class FinishEvent {

    public static void post() {
        EventBus instance = EventBus.a();
        FinishEvent event = new FinishEvent();
        instance.e(event);
    }

}
