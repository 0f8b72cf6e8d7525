/*
 * Posts a boolean flag on the default EventBus. The flag starts true, so post() always sends true,
 * while postFlag(f) sends whatever value is passed.
 */
package com.main.disk.file.uidisk.event;

import de.greenrobot.event.EventBus;

public class FlagEvent {
    private boolean flag = true;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public static void postFlag(boolean f) {
        FlagEvent event = new FlagEvent();
        event.setFlag(f);
        EventBus.getDefault().post(event);
    }

    public static void post() {
        FlagEvent event = new FlagEvent();
        EventBus.getDefault().post(event);
    }
}
