/*
 * Field-less signal; post sends a fresh instance through EventBusUtils.
 */
package com.main.partner.user.event;

import com.main.common.utils.EventBusUtils;

/**
 * 恢复事件
 */
public class ResumeEvent {
    public static void post () {
        EventBusUtils.post(new ResumeEvent());
    }
}
