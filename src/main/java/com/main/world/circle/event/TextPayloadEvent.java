/*
 * Carries public text, which is null when the no-argument constructor is used.
 */
package com.main.world.circle.event;

public class TextPayloadEvent {

    public String text;

    public TextPayloadEvent() {

    }

    public TextPayloadEvent(String text) {
        this.text=text;
    }
}
