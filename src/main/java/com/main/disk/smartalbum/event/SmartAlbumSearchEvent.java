/*
 * Carries no data; post creates a new instance and sends it through EventBusUtils.
 */
package com.main.disk.smartalbum.event;

import com.main.common.utils.EventBusUtils;

public class SmartAlbumSearchEvent {

    public static void post() {
        EventBusUtils.post(new SmartAlbumSearchEvent());
    }
}
