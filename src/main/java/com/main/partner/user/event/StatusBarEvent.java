package com.main.partner.user.event;

import de.greenrobot.event.EventBus;

/**
 * Asks the main screen to set its status bar colour again.
 */
public class StatusBarEvent {
    public static void post() {
        EventBus.getDefault().post(new StatusBarEvent());
    }
}
