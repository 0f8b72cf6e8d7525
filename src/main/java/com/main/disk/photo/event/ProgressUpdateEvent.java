/*
 * Progress event with a position and a message, sent through EventBusUtils. post sets both fields,
 * while postPosition sets only the position.
 */
package com.main.disk.photo.event;

import com.main.common.utils.EventBusUtils;

public class ProgressUpdateEvent {

    public static void post(int position, String message) {
        ProgressUpdateEvent event = new ProgressUpdateEvent();
        event.setPosition(position);
        event.setMessage(message);
        EventBusUtils.post(event);
    }

    /**
     * The message stays null in events sent by this method, so subscribers must handle a null
     * getMessage().
     */
    public static void postPosition(int position) {
        ProgressUpdateEvent event = new ProgressUpdateEvent();
        event.setPosition(position);
        EventBusUtils.post(event);
    }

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
}
