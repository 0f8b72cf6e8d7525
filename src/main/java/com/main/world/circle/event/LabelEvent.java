/*
 * Holds one text string, set once and read through getText.
 */
package com.main.world.circle.event;

public class LabelEvent {

    private String text;

    public LabelEvent(String text) {
        this.text=text;
    }

    public String getText() {
        return text;
    }
}
