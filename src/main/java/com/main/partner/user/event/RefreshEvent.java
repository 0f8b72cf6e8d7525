/*
 * Field-less signal; post sends a fresh instance through EventBusUtils.
 */
package com.main.partner.user.event;

import com.main.common.utils.EventBusUtils;

/**
 * 刷新事件
 *
 */
public class RefreshEvent {
    public static void post () {
        EventBusUtils.post(new RefreshEvent());
    }
}
