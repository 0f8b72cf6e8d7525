/*
 * Data-free refresh signal; post sends a fresh instance through EventBusUtils.
 */
package com.main.life.diary.event;

import com.main.common.utils.EventBusUtils;

public class DiaryRefreshEvent {
    public static void post() {
        EventBusUtils.post(new DiaryRefreshEvent());
    }
}
