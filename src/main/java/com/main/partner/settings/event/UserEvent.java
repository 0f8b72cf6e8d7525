/*
 * Carries a ScanLoginModel user, set only by the constructor, and posts it on the default EventBus
 * directly rather than through EventBusUtils as AccountEvent does.
 */
package com.main.partner.settings.event;

import com.main.partner.user.model.ScanLoginModel;

import de.greenrobot.event.EventBus;

public class UserEvent {
    private ScanLoginModel user;

    public ScanLoginModel getUser() {
        return user;
    }

    public UserEvent(ScanLoginModel user) {
        this.user = user;
    }

    public static void post(ScanLoginModel user) {
        EventBus.getDefault().post(new UserEvent(user));
    }
}
