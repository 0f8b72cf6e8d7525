package com.main.world.message.event;

import com.main.common.utils.EventBusUtils;

/**
 * Posted once the user has opened the system notices, so their unread marks can be cleared.
 */
public class SystemNoticeReadEvent {

    public static void post() {
        EventBusUtils.post(new SystemNoticeReadEvent());
    }
}
