package com.main.partner.user.user.event;

import de.greenrobot.event.EventBus;

/**
 * Posted when the account's data on the server changed (for example after a purchase), so that the
 * screens showing it load it again.
 */
public class UserInfoChangedEvent {

    public static void post() {
        EventBus.getDefault().post(new UserInfoChangedEvent());
    }
}
