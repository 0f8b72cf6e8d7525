/*
 * Holds a name readable through getName. The static post creates the event, then gets the default
 * EventBus and posts the event to subscribers of this type.
 */
package com.main.world.circle.event;

import de.greenrobot.event.EventBus;

public class NameUpdateEvent {

    private String name;

    public NameUpdateEvent(String name) {
        this.name=name;
    }

    public String getName() {
        return name;
    }

    public static void post(String name) {
        NameUpdateEvent event = new NameUpdateEvent(name);
        EventBus instance = EventBus.getDefault();
        instance.post(event);
    }
}
