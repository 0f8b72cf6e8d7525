/*
 * Holds a boolean assigned through setEnabled by the constructor, which replaces the false
 * initializer.
 */
package com.main.world.circle.event;

public class ToggleState {

    boolean enabled = false;

    public ToggleState(boolean enabled) {
        setEnabled(enabled);
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
