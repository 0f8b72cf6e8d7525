/*
 * Broadcasts an empty ClearEvent through EventBusUtils for subscribers to react to.
 */
package com.main.disk.photo.event;

import com.main.common.utils.EventBusUtils;

public class ClearEvent {

    public static void post() {
        ClearEvent event = new ClearEvent();
        EventBusUtils.post(event);
    }
}
