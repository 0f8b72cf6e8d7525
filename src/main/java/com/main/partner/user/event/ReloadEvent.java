/*
 * Field-less signal; post sends a fresh instance through EventBusUtils.
 */
package com.main.partner.user.event;

import com.main.common.utils.EventBusUtils;

/**
 * 重新加载事件
 *
 */
public class ReloadEvent {
    public static void post () {
        EventBusUtils.post(new ReloadEvent());
    }
}
