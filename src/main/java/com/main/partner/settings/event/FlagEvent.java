/*
 * Posts a boolean flag on the default EventBus; post creates the wrapper, sets the flag, then
 * dispatches it to FlagEvent subscribers.
 */
package com.main.partner.settings.event;

import de.greenrobot.event.EventBus;

public class FlagEvent {
    private boolean flag;

    public static void post(boolean flag) {
        FlagEvent wrap = new FlagEvent();
        wrap.setFlag(flag);
        EventBus.getDefault().post(wrap);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
