/*
 * Carries an enabled flag, which is true by default and stays true for the no-argument
 * constructor. The static post overloads build an instance and publish it on the default EventBus.
 */
package com.main.world.circle.event;

import de.greenrobot.event.EventBus;

public class VisibilityToggleEvent {

    private boolean enabled = true;

    public VisibilityToggleEvent(){

    }

    public VisibilityToggleEvent(boolean enabled) {
        setEnabled(enabled);
    }

    public static void post() {
        // Shorthand that delegates with enabled set to true.
        post(true);
    }

    public static void post(boolean enabled) {
        EventBus eventBus = EventBus.getDefault();
        VisibilityToggleEvent event = new VisibilityToggleEvent(enabled);
        eventBus.post(event);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
