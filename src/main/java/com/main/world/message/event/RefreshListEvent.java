package com.main.world.message.event;

import com.main.common.utils.EventBusUtils;

/**
 * Payload-free signal asking the lists to reload, posted as a new instance each call.
 */
public class RefreshListEvent {

    public static void post() {
        EventBusUtils.post(new RefreshListEvent());
    }
}
