/*
 * Immutable event carrying one boolean that is set when the event is created.
 */
package com.oblefen.androidclient.UI.event;

public class FlagEvent {


    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
