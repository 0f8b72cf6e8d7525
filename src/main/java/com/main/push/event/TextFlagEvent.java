/*
 * Event pairing a text string with a boolean flag, both fixed in the constructor and posted
 * together through EventBusUtils.
 */
package com.main.push.event;

import com.main.common.utils.EventBusUtils;

public class TextFlagEvent {
    private String text;
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public String getText() {
        return text;
    }

    public TextFlagEvent(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }

    public static void post(String text, boolean flag) {
        TextFlagEvent event = new TextFlagEvent(text, flag);
        EventBusUtils.post(event);
    }
}
