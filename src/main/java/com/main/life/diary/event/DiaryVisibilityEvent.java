/*
 * Event with a visible flag; post sets the private field directly, as there is no setter, and
 * sends the event through EventBusUtils.
 */
package com.main.life.diary.event;

import com.main.common.utils.EventBusUtils;

public class DiaryVisibilityEvent {
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public static void post(boolean visible) {
        DiaryVisibilityEvent event = new DiaryVisibilityEvent();
        event.visible = visible;
        EventBusUtils.post(event);
    }
}
