package com.main.partner.settings.event;

import com.main.partner.user.model.BigScreenInfo;

import de.greenrobot.event.EventBus;

/**
 * A login by a scanned code waits for confirmation on this phone.
 */
public class CaptureLoginEvent {
    private final BigScreenInfo info;

    public CaptureLoginEvent(BigScreenInfo info) {
        this.info = info;
    }

    public BigScreenInfo getInfo() {
        return info;
    }

    public static void post(BigScreenInfo info) {
        EventBus.getDefault().post(new CaptureLoginEvent(info));
    }
}
