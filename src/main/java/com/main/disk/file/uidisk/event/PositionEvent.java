/*
 * Posts an integer position on the default EventBus via postPosition; a new instance's position
 * starts at -1.
 */
package com.main.disk.file.uidisk.event;

import de.greenrobot.event.EventBus;

public class PositionEvent {
    private int position = -1;

    public void setPosition(int position) {
        this.position = position;
    }

    public static void postPosition(int position) {
        PositionEvent event = new PositionEvent();
        event.setPosition(position);
        EventBus.getDefault().post(event);
    }
}
