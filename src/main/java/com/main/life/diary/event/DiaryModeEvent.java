/*
 * Event carrying an int mode; postMode fills a new instance through its setter and sends it on the
 * default EventBus.
 */
package com.main.life.diary.event;

import de.greenrobot.event.EventBus;

public class DiaryModeEvent {

    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public static void postMode(int mode) {
        DiaryModeEvent event = new DiaryModeEvent();
        event.setMode(mode);
        EventBus.getDefault().post(event);
    }
}
