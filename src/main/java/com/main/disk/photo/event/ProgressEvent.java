/*
 * Reports a position and a message through EventBusUtils. The static post builds a new event with
 * both values set before sending it, and the getters expose them to subscribers.
 */
package com.main.disk.photo.event;

import com.main.common.utils.EventBusUtils;

public class ProgressEvent {

    private int position;
    private String message;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static void post(int position, String message) {
        ProgressEvent event = new ProgressEvent();
        event.setPosition(position);
        event.setMessage(message);
        EventBusUtils.post(event);
    }

}
