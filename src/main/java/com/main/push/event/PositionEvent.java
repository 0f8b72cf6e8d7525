/*
 * Event carrying an int position. Unlike the plain post calls in the other events, post here goes
 * through EventBusUtils.postSticky.
 */
package com.main.push.event;

import com.main.common.utils.EventBusUtils;

public class PositionEvent {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public static void post(int position) {
        PositionEvent event = new PositionEvent();
        event.setPosition(position);
        EventBusUtils.postSticky(event);
    }
}
