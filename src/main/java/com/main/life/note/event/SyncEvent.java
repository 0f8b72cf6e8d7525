/*
 * Event without payload; post sends a new instance through EventBusUtils.
 */
package com.main.life.note.event;

import com.main.common.utils.EventBusUtils;

public class SyncEvent
{

    public static void post()
    {
        EventBusUtils.post(new SyncEvent());
    }
}
