/*
 * Marker event with no payload, posted through EventBusUtils; subscribers act on its type alone.
 */
package com.main.disk.file.transfer.event;

import com.main.common.utils.EventBusUtils;

public class EmptyEvent {

    public static void post() {
        EventBusUtils.post(new EmptyEvent());
    }
}
