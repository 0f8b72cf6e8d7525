/*
 * Event carrying an int type; postType sends a new instance on the default EventBus, and
 * DiaryEventPoster posts it with 2.
 */
package com.main.life.diary.event;

import de.greenrobot.event.EventBus;

public class DiaryTypeEvent {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static void postType(int type) {
        DiaryTypeEvent event = new DiaryTypeEvent();
        event.setType(type);
        EventBus.getDefault().post(event);
    }
}
