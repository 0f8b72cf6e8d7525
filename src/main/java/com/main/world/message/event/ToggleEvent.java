/*
 * Event carrying an enabled flag, sent through EventBusUtils. postDefault uses the private
 * no-argument constructor, which leaves enabled false, so its payload matches post(false).
 */
package com.main.world.message.event;

import com.main.common.utils.EventBusUtils;

public class ToggleEvent {

    private boolean enabled;

    private ToggleEvent() {
    }

    public boolean getEnabled() {
        return enabled;
    }

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public static void postDefault() {
        EventBusUtils.post(new ToggleEvent());
    }

    public static void post(boolean enabled) {
        EventBusUtils.post(new ToggleEvent(enabled));
    }
}
