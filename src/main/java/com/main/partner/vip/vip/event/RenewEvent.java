package com.main.partner.vip.vip.event;

import de.greenrobot.event.EventBus;

/**
 * Posted when a check of the automatic renewal could not be made (the request failed), so that the
 * screen waiting for it stops waiting.
 */
public class RenewEvent {

    public static void post() {
        EventBus.getDefault().post(new RenewEvent());
    }
}
