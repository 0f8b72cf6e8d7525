/*
 * Fieldless event; its static post builds a new instance and sends it through the default
 * EventBus.
 */
package com.main.world.circle.event;

import de.greenrobot.event.EventBus;

public class ClearCacheEvent {

    public static void post() {
        EventBus eventBus = EventBus.getDefault();
        ClearCacheEvent event = new ClearCacheEvent();
        eventBus.post(event);
    }
}
