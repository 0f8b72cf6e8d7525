/*
 * Posts a boolean in the public enabled field on the default EventBus; the field defaults to true,
 * but post always overwrites it with its argument.
 */
package com.main.partner.settings.event;

import de.greenrobot.event.EventBus;

public class SwitchEvent {
    public boolean enabled = true;

    public static void post(boolean enabled) {
        SwitchEvent wrap = new SwitchEvent();
        wrap.enabled = enabled;
        EventBus.getDefault().post(wrap);
    }
}
