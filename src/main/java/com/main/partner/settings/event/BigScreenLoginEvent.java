package com.main.partner.settings.event;

import com.main.partner.user.model.BigScreenInfo;

import de.greenrobot.event.EventBus;

/**
 * A big-screen login waits for confirmation on this phone.
 */
public class BigScreenLoginEvent {
    private final BigScreenInfo info;

    public BigScreenLoginEvent(BigScreenInfo info) {
        this.info = info;
    }

    public BigScreenInfo getInfo() {
        return info;
    }

    public static void post(BigScreenInfo info) {
        EventBus.getDefault().post(new BigScreenLoginEvent(info));
    }
}
