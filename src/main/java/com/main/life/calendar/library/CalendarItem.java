package com.main.life.calendar.library;

/**
 * An entry shown in the calendar, with a start and end time in milliseconds.
 */
public interface CalendarItem {
    String getLabel();

    long getStartMillis();

    long getEndMillis();

    int getMarkColor();

    int getBadgeCount();

    int getPriority();
}
