package com.main.disk.file.uidisk.event;

import de.greenrobot.event.EventBus;

/**
 * Asks the home list to scroll back to the top and reload. Carries no data; each post sends a new
 * instance to the default bus.
 */
public class DiskRefreshEvent {

    public static void post() {
        EventBus.getDefault().post(new DiskRefreshEvent());
    }
}
