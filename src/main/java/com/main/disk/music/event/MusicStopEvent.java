/*
 * Posts a new empty stop event through EventBusUtils.
 */
package com.main.disk.music.event;

import com.main.common.utils.EventBusUtils;

public class MusicStopEvent {

    public static void post() {
        EventBusUtils.post(new MusicStopEvent());
    }
}
