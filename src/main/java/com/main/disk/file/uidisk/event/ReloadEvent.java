/*
 * Marker event with no data, posted through EventBusUtils rather than EventBus.
 */
package com.main.disk.file.uidisk.event;

import com.main.common.utils.EventBusUtils;

public class ReloadEvent {
    public static void post() {
        ReloadEvent event = new ReloadEvent();
        EventBusUtils.post(event);
    }
}
