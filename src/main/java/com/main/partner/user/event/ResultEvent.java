/*
 * Sends an integer status and a message to bus subscribers through EventBusUtils; post fills and
 * sends the event in one call.
 */
package com.main.partner.user.event;

import com.main.common.utils.EventBusUtils;

/**
 * 返回结果
 */
public class ResultEvent {
    private int status;

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Both fields are set before the event is handed to the bus.
     */
    public static void post(int status, String message) {
        ResultEvent event = new ResultEvent();
        event.setStatus(status);
        event.setMessage(message);
        EventBusUtils.post(event);
    }
}
