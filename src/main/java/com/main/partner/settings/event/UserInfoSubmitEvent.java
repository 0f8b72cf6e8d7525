package com.main.partner.settings.event;

import de.greenrobot.event.EventBus;

/**
 * Asks the open profile editor to send the edited profile to the server.
 */
public class UserInfoSubmitEvent {

    public static void post() {
        EventBus.getDefault().post(new UserInfoSubmitEvent());
    }
}
