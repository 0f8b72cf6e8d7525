/*
 * Receives the schedule identifier passed from the page's remove call.
 */
package com.main.life.calendar.util;

public interface RemoveScheduleListener {
    void onRemoveSchedule(String scheduleUuid);
}
