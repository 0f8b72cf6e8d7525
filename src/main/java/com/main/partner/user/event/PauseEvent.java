/*
 * Field-less signal; post sends a fresh instance through EventBusUtils.
 */
package com.main.partner.user.event;

import com.main.common.utils.EventBusUtils;

/**
 * 暂停事件
 */
public class PauseEvent {
    public static void post () {
        EventBusUtils.post(new PauseEvent());
    }
}
