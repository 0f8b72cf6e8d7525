package com.main.life.calendar.library;

/**
 * An entry shown in the calendar, with a start and end time in milliseconds and its three colours.
 */
public interface CalendarItem {
    String getDisplayText();

    long getStartMillis();

    long getTimestampMillis();

    int getColorPrimary();

    int getColorSecondary();

    int getColorTertiary();
}
