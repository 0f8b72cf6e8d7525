/*
 * Sends an integer code and a text to bus subscribers; post fills a new event and sends it through
 * EventBusUtils.
 */
package com.main.partner.user.event;

import com.main.common.utils.EventBusUtils;

/**
 * 状态事件
 */
public class StatusEvent {
    private int  code;
    private String text;

    public int getCode() {
        return code;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Text and code are both set before posting, so their order does not matter.
     */
    public static void post(int code, String text) {
        StatusEvent event = new StatusEvent();
        event.setText(text);
        event.setCode(code);
        EventBusUtils.post(event);
    }

    public String getText() {
        return text;
    }
}
