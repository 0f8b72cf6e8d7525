/*
 * Carries one public boolean, set by post and sent on the default EventBus.
 */
package com.main.partner.user.event;

import de.greenrobot.event.EventBus;

//切换事件
public class ToggleEvent {
    public boolean enabled;

    public static void post(boolean b) {
        ToggleEvent event = new ToggleEvent();
        event.enabled = b;
        EventBus.getDefault().post(event);
    }
}
