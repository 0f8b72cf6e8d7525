/*
 * Holds a boolean set by the constructor; the only constructor always overwrites the true
 * initializer.
 */
package com.main.world.circle.event;

public class FlagEvent {

    private boolean enabled = true;


    public FlagEvent(boolean enabled) {
        this.enabled=enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
