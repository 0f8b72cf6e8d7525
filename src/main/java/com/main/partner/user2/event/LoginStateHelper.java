package com.main.partner.user2.event;

import de.greenrobot.event.EventBus;

/**
 * Asks the open login flow screens to close, e.g. when the user leaves the login.
 */
public class LoginStateHelper {

    public static void post() {
        EventBus.getDefault().post(new LoginStateHelper());
    }
}
