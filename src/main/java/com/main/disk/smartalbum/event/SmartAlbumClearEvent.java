/*
 * Carries no data, so subscribers react to the type alone; post sends a fresh instance through
 * EventBusUtils.
 */
package com.main.disk.smartalbum.event;

import com.main.common.utils.EventBusUtils;

public class SmartAlbumClearEvent {

    public static void post() {
        EventBusUtils.post(new SmartAlbumClearEvent());
    }
}
