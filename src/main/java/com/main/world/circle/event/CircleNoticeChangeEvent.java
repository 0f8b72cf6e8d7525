/*
 * Event carrying a notice title in a public field.
 */
package com.main.world.circle.event;

public class CircleNoticeChangeEvent {
    public String title ;

    public CircleNoticeChangeEvent(String title) {
        this.title = title;
    }
}
