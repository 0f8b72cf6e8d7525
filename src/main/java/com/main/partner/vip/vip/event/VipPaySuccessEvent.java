package com.main.partner.vip.vip.event;

import de.greenrobot.event.EventBus;

/**
 * A VIP payment went through; the main screen reloads the account's settings.
 */
public class VipPaySuccessEvent {
    public static void post() {
        EventBus.getDefault().post(new VipPaySuccessEvent());
    }
}
