/*
 * Holds a flag that starts as false. Each setEnabled call stores the value and posts this same
 * instance on the default EventBus.
 */
package com.main.disk.photo.event;

import de.greenrobot.event.EventBus;

public class FlagEvent {

    boolean enabled = false;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        EventBus.getDefault().post(this);
    }

}
