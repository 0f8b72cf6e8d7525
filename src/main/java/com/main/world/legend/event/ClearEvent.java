/*
 * Field-less marker that post sends to the default greenrobot EventBus.
 */
package com.main.world.legend.event;

/**
 * 发送清理事件
 */

public class ClearEvent {

    public static void post() {
        de.greenrobot.event.EventBus.getDefault().post(new ClearEvent());
    }
}
