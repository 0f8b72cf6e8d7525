/*
 * Posts a new empty refresh event through EventBusUtils instead of the default bus directly.
 */
package com.main.disk.music.event;

import com.main.common.utils.EventBusUtils;

public class MusicRefreshEvent {

    public static void post() {
        EventBusUtils.post(new MusicRefreshEvent());
    }
}
