/*
 * Field-less signal; post sends a fresh instance through EventBusUtils.
 */
package com.main.partner.user.event;

import com.main.common.utils.EventBusUtils;

/**
 * 清空事件
 */
public class ClearEvent {
    public static void post() {
        EventBusUtils.post(new ClearEvent());
    }
}
