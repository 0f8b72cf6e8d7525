/*
 * Carries one boolean flag, set by the constructor; post sends a new instance on the default
 * greenrobot EventBus.
 */
package com.main.disk.file.file.event;

import java.io.Serializable;

import de.greenrobot.event.EventBus;

public class FileSwitchEvent implements Serializable {
    private boolean flag;

    public FileSwitchEvent(boolean flag) {
        this.flag = flag;
    }

    public static void post(boolean f) {
        EventBus.getDefault().post(new FileSwitchEvent(f));
    }
}
