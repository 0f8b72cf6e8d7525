/*
 * Event with no payload. post() sends a new instance through EventBusUtils, so only its type
 * matters.
 */
package com.main.push.event;

import com.main.common.utils.EventBusUtils;

public class RefreshEvent {
    public static void post() {
        EventBusUtils.post(new RefreshEvent());
    }

}
