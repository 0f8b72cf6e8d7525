/*
 * Event carrying one boolean; post fills a fresh instance and sends it on the default EventBus,
 * where subscribers read it through getFlag.
 */
package com.main.disk.file.transfer.event;

import de.greenrobot.event.EventBus;

public class FlagEvent {

    private boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public static void post(boolean flag) {
        FlagEvent event = new FlagEvent();
        event.flag = flag;
        EventBus.getDefault().post(event);
    }
}
