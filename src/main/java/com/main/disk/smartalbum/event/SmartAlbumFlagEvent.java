/*
 * Carries one private boolean set at construction; post wraps the given flag and sends it through
 * EventBusUtils.
 */
package com.main.disk.smartalbum.event;

import com.main.common.utils.EventBusUtils;

public class SmartAlbumFlagEvent {
    private boolean flag;

    public SmartAlbumFlagEvent(boolean flag) {
        this.flag = flag;
    }


    public static void post(boolean flag) {
        EventBusUtils.post(new SmartAlbumFlagEvent(flag));
    }
}
