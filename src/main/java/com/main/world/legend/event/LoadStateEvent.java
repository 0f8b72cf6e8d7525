/*
 * Exposes a loading flag and a message, but post sends an instance built with defaults, so
 * subscribers receive loading false and a null message.
 */
package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

/**
 * Loading State事件，发送loading状态
 */

public class LoadStateEvent {
    private boolean loading;
    private String message;

    public boolean getLoading() {
        return loading;
    }

    public String getMessage() {
        return message;
    }

    public static void post() {
        LoadStateEvent event = new LoadStateEvent ();
        EventBus.getDefault().post(event);
    }
}
