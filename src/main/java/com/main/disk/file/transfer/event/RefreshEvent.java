/*
 * Payload-free event posted through EventBusUtils; subscribers react to its type alone.
 */
package com.main.disk.file.transfer.event;

import com.main.common.utils.EventBusUtils;

public class RefreshEvent {

    public static void post() {
        EventBusUtils.post(new RefreshEvent());
    }
}
