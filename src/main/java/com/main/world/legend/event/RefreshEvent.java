/*
 * Field-less marker that post sends to the default EventBus.
 */
package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

/**
 * 发送刷新事件
 */
public class RefreshEvent {

    public static void post() {
        EventBus.getDefault().post(new RefreshEvent());
    }
}
