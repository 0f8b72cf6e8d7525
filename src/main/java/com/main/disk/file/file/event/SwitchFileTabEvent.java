package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;

/**
 * Asks the main screen to close the screens above it and show its file tab.
 */
public class SwitchFileTabEvent {

    public static void post() {
        EventBusUtils.post(new SwitchFileTabEvent());
    }
}
