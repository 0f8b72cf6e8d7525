package com.main.disk.file.uidisk.event;

import de.greenrobot.event.EventBus;

/**
 * Tells the lists that show downloaded items that a download finished, so they go back to the top
 * and reload. Carries no data; each post sends a new instance to the default bus.
 */
public class DownloadEvent {

    public static void post() {
        EventBus.getDefault().post(new DownloadEvent());
    }
}
