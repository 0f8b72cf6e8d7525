/*
 * Payload-free refresh signal; post sends a new instance through EventBusUtils.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;

public class RefreshEvent {
    public static void post() {
        EventBusUtils.post(new RefreshEvent());
    }
}
