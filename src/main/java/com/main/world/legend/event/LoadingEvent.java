/*
 * Posts a loading flag to the default EventBus. Since no constructor takes the flag, post assigns
 * the private field directly.
 */
package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

/**
 * 发送对话框事件，显示和隐藏对话框
 */

public class LoadingEvent {
    private boolean loading;

    public boolean getLoading() {
        return loading;
    }

    public static void post(boolean loading) {
        LoadingEvent event = new LoadingEvent ();
        event.loading = loading;
        EventBus.getDefault().post(event);
    }
}
