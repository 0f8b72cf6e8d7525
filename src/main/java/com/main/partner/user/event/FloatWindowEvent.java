package com.main.partner.user.event;

import de.greenrobot.event.EventBus;

/**
 * Asks the main screen to show the floating player window once it is back in front.
 */
public class FloatWindowEvent {
    public static void post() {
        EventBus.getDefault().post(new FloatWindowEvent());
    }
}
