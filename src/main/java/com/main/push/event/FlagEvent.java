/*
 * Event carrying one boolean, posted through EventBusUtils. post() sends it with the field's
 * default of false, and postEnabled sends the given value.
 */
package com.main.push.event;

import com.main.common.utils.EventBusUtils;

public class FlagEvent {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static void post() {
        EventBusUtils.post(new FlagEvent());
    }

    public static void postEnabled(boolean enabled) {
        FlagEvent event = new FlagEvent();
        event.setEnabled(enabled);
        EventBusUtils.post(event);
    }


}
