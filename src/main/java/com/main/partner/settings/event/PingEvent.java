/*
 * Posts a new PingEvent, which has no fields, through EventBusUtils each time post runs.
 */
package com.main.partner.settings.event;

import com.main.common.utils.EventBusUtils;

public class PingEvent {
    public static void post() {
        PingEvent wrap = new PingEvent();
        EventBusUtils.post(wrap);
    }
}
