/*
 * Payload-free reload signal; post sends a new instance through EventBusUtils.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;

public class ReloadEvent {
    public static void post() {
        EventBusUtils.post(new ReloadEvent());
    }
}
