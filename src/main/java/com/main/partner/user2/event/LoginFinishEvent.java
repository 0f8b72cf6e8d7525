package com.main.partner.user2.event;

import de.greenrobot.event.EventBus;

/**
 * The login finished; the screens of the login flow close.
 */
public class LoginFinishEvent {

    public static void post() {
        EventBus.getDefault().post(new LoginFinishEvent());
    }
}
