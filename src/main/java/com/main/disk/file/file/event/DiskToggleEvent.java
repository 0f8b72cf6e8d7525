/*
 * Carries an enabled flag. post first stores the value on the application instance through
 * setHasTvDevice and only then sends the event, so the application already holds the new value
 * when the event goes out.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;
import com.oblefen.androidclient.DiskApplication;

public class DiskToggleEvent {
    private boolean enabled;

    public static void post(boolean enable) {
        DiskApplication.getInstance().setHasTvDevice(enable);
        DiskToggleEvent event = new DiskToggleEvent();
        event.enabled = enable;
        EventBusUtils.post(event);
    }

    public boolean getEnabled() {
        return enabled;
    }
}
