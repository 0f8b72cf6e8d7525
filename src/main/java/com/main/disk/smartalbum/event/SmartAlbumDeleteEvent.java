/*
 * Has no fields, so only its type matters; post sends a new instance through EventBusUtils.
 */
package com.main.disk.smartalbum.event;

import com.main.common.utils.EventBusUtils;

public class SmartAlbumDeleteEvent {
    public static void post() {
        EventBusUtils.post(new SmartAlbumDeleteEvent());
    }
}
