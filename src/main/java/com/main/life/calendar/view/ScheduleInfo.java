package com.main.life.calendar.view;

import androidx.annotation.NonNull;

/**
 * One calendar event; getEventId is never null.
 */
public interface ScheduleInfo {

    String getDisplayName();

    @NonNull
    String getEventId();

    boolean isAllDay();

    String getStartTime();

    String getEndTime();

    String getLocation();

    boolean isRepeat();

    String getRemark();

    long getRemindTime();
}
