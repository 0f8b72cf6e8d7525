/*
 * Event carrying a calendar day; post wraps the given day in a new event and sends it through
 * EventBusUtils.
 */
package com.main.life.diary.event;

import com.main.common.utils.EventBusUtils;
import com.main.life.calendar.library.CalendarDay;

public class DiaryDayEvent {

    public CalendarDay day;

    public DiaryDayEvent(CalendarDay day) {
        this.day = day;
    }

    public static void post(CalendarDay day) {
        EventBusUtils.post(new DiaryDayEvent(day));
    }
}
