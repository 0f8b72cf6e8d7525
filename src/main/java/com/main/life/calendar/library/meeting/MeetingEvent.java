/*
 * Describes one meeting to draw: title and summary text, an all-day flag, start and end as hour
 * and minute, and ready-made vertical offsets used as canvas coordinates.
 */
package com.main.life.calendar.library.meeting;

public interface MeetingEvent {

    String getTitle();

    String getSummary();

    boolean isAllDay();

    int getStartHour();

    int getStartMinute();

    int getEndHour();

    int getEndMinute();

    float getTopOffset();

    float getBottomOffset();
}
