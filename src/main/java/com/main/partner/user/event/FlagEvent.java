/*
 * Carries one boolean to bus subscribers; post wraps the flag in a new event and sends it through
 * EventBusUtils.
 */
package com.main.partner.user.event;

import com.main.common.utils.EventBusUtils;

/**
 * 标志事件
 */
public class FlagEvent {
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public static void post(boolean flag) {
        FlagEvent event = new FlagEvent();
        event.setFlag(flag);
        EventBusUtils.post(event);
    }
}
