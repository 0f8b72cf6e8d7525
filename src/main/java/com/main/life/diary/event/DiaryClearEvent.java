/*
 * Data-free event; post sends a new instance over the shared event bus.
 */
package com.main.life.diary.event;

import com.main.common.utils.EventBusUtils;

public class DiaryClearEvent {

    public static void post() {
        EventBusUtils.post(new DiaryClearEvent());
    }

}
