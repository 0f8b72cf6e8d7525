/*
 * Holds one text string, set once and read through getText.
 */
package com.main.world.circle.event;

public class TextEvent {

    private String text;

    public TextEvent(String text) {
        this.text=text;
    }

    public String getText() {
        return text;
    }
}
