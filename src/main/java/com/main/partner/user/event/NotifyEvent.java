/*
 * Field-less signal posted straight to the default EventBus, not through EventBusUtils.
 */
package com.main.partner.user.event;

import de.greenrobot.event.EventBus;

//通知事件
public class NotifyEvent {

    public static void post() {
        EventBus.getDefault().post(new NotifyEvent());
    }
}
