/*
 * Carries a boolean state to default-EventBus subscribers; the field has no setter, so only post
 * assigns it.
 */
package com.main.partner.user.event;

import de.greenrobot.event.EventBus;

//秘钥状态事件
public class SecretKeyStateEvent {
    private boolean state;

    public boolean getState() {
        return state;
    }

    public static void post(boolean state) {
        SecretKeyStateEvent event = new SecretKeyStateEvent();
        event.state = state;
        EventBus.getDefault().post(event);
    }
}
