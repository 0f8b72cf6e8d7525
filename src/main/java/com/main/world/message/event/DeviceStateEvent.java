package com.main.world.message.event;

import com.main.common.utils.EventBusUtils;

/**
 * Tells whether the account's logged-in devices changed, so the device list is loaded again.
 */
public class DeviceStateEvent {

    private final boolean changed;

    public DeviceStateEvent(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }

    public static void post(boolean changed) {
        EventBusUtils.post(new DeviceStateEvent(changed));
    }
}
