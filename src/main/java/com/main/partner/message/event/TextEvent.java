/*
 * Wraps a text and an optional tid for posting through EventBusUtils.
 */
package com.main.partner.message.event;

import com.main.common.utils.EventBusUtils;

public class TextEvent {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
    
    /**
     * Sets only the text, so subscribers receive a null tid from this path.
     */
    public static void postText(String text){
        TextEvent event = new TextEvent();
        event.setText(text);
        EventBusUtils.post(event);
    }

    private String tid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
