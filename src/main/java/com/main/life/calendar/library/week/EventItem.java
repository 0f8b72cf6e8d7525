/*
 * Plain holder for one event's title and its text, background and dot colors, read directly by
 * drawing code in this package; owner is the DayEventInfo that created it.
 */
package com.main.life.calendar.library.week;

public class EventItem {
    final DayEventInfo owner;
    String title;
    int textColor;
    int backgroundColor;
    int dotColor;

    public EventItem(DayEventInfo owner, String title, int textColor, int backgroundColor, int dotColor) {
        this.owner = owner;
        this.title = title;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.dotColor = dotColor;
    }
}
