/*
 * Carries a public name string; post wraps the given name in a new instance and publishes it on
 * the default EventBus.
 */
package com.main.world.circle.event;

import de.greenrobot.event.EventBus;

public class NameBroadcastEvent {

    public String name;

    public NameBroadcastEvent(String name) {
        this.name=name;
    }

    public static void post(String name) {
        EventBus eventBus = EventBus.getDefault();
        NameBroadcastEvent event = new NameBroadcastEvent(name);
        eventBus.post(event);
    }
}
