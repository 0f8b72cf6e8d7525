/*
 * Payload-free event; the static post creates a fresh instance and sends it on the default
 * greenrobot EventBus.
 */
package com.main.world.message.event;

import de.greenrobot.event.EventBus;

public class NoticeRefreshEvent {

    public static void post() {
        NoticeRefreshEvent event = new NoticeRefreshEvent();
        EventBus.getDefault().post(event);
    }
}
