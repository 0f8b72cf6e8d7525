/*
 * Holder of one enabled flag fixed at construction; no setter exists.
 */
package com.main.common.view;

public class ToggleState {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }
}
