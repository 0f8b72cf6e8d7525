package com.main.world.message.event;

/**
 * Tells that the message connection became active again or went inactive.
 */
public class StateChangeEvent {

    private final boolean active;

    public StateChangeEvent(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
