/*
 * Publishes a new SyncStopEvent, which has no fields, through EventBusUtils.
 */
package com.main.disk.photo.event;

import com.main.common.utils.EventBusUtils;

public class SyncStopEvent {

    public static void post() {
        EventBusUtils.post(new SyncStopEvent());
    }

}
