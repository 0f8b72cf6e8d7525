/*
 * Builds a level index from calendar items using the view's maximum level count, tags it with its
 * month and hands it to the view; a null view or list does nothing.
 */
package com.main.life.calendar.library.month;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarItem;

import java.util.List;

public class CalendarEventBinder {
    public static <T extends CalendarItem> void setEvents(MaterialCalendarView view, List<T> datas, CalendarDay month) {
        if (view == null || datas == null) {
            return;
        }
        CalendarEventIndex index = CalendarEventIndex.build(datas, view.getMaxLevel());
        index.month = month;
        view.setCalendarEvents(index);
    }
}
