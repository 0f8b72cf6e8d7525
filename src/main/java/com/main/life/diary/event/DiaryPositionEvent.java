/*
 * Event carrying an int position; postPosition sends a new instance on the default EventBus, and
 * DiaryEventPoster uses it with the values 3, 4 and 5.
 */
package com.main.life.diary.event;

import de.greenrobot.event.EventBus;

public class DiaryPositionEvent {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public static void postPosition(int position) {
        DiaryPositionEvent event = new DiaryPositionEvent();
        event.setPosition(position);
        EventBus.getDefault().post(event);
    }
}
