/*
 * Immutable event carrying one boolean fixed at construction time.
 */
package com.oblefen.androidclient.UI.event;

public class ToggleEvent {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
