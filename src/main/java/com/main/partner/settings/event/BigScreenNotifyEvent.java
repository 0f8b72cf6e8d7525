package com.main.partner.settings.event;

import de.greenrobot.event.EventBus;

/**
 * The pending big-screen login was answered elsewhere: its notification and stored request go.
 */
public class BigScreenNotifyEvent {
    public static void post() {
        EventBus.getDefault().post(new BigScreenNotifyEvent());
    }
}
