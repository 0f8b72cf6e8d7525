/*
 * Field-less signal posted straight to the default EventBus.
 */
package com.main.partner.user.event;

import de.greenrobot.event.EventBus;

//通用Token清楚事件
public class TokenClearEvent {

    public static void post() {
        EventBus.getDefault().post(new TokenClearEvent());
    }
}
