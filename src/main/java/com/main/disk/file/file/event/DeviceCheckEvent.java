package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;

/**
 * Asks the main screen to check the signed-in devices again when needCheck is true.
 */
public class DeviceCheckEvent {
    private final boolean needCheck;

    public DeviceCheckEvent(boolean needCheck) {
        this.needCheck = needCheck;
    }

    public boolean isNeedCheck() {
        return needCheck;
    }

    public static void post(boolean needCheck) {
        EventBusUtils.post(new DeviceCheckEvent(needCheck));
    }
}
