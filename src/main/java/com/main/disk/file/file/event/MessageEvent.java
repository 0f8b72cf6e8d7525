/*
 * Carries a public message string; post sends a new instance on the default greenrobot EventBus.
 */
package com.main.disk.file.file.event;

import de.greenrobot.event.EventBus;

public class MessageEvent {

    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public static void post(String strEventMsg) {
        EventBus.getDefault().post(new MessageEvent(strEventMsg));
    }
}
