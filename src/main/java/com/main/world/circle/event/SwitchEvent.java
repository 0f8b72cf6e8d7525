/*
 * Holds a boolean set through setEnabled from the constructor, so the true initializer is replaced
 * immediately.
 */
package com.main.world.circle.event;

public class SwitchEvent {

    boolean enabled = true;

    public SwitchEvent(boolean enabled) {
        setEnabled(enabled);
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled= enabled;
    }
}
