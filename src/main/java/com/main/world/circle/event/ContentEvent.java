/*
 * Carries one text string in a public field set by the constructor.
 */
package com.main.world.circle.event;

public class ContentEvent {

    public String text;

    public ContentEvent(String text) {
        this.text=text;
    }
}
