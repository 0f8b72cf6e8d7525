/*
 * Has no payload; post creates a new instance and hands it to EventBusUtils.
 */
package com.main.disk.smartalbum.event;

import com.main.common.utils.EventBusUtils;

public class SmartAlbumSyncEvent {

    public static void post() {
        EventBusUtils.post(new SmartAlbumSyncEvent());
    }

}
