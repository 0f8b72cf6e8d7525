/*
 * Builds an EventIndex from a list of calendar items, with the number of levels capped by the
 * view's maximum level, and records the first visible day as the index's selected day. It then
 * hands the index to the calendar view. A null view or a null list does nothing.
 */
package com.main.life.calendar.library.month_dialog;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarItem;

import java.util.List;

public class EventBinder {

    public static <T extends CalendarItem> void applyEvents(DialogMaterialCalendarView calendarView,
                                                            List<T> events,
                                                            CalendarDay firstVisibleDay) {
        if (calendarView != null && events != null) {
            // 构建索引
            EventIndex index = EventIndex.build(events, calendarView.getMaxLevel());
            // 当前选择的天
            index.selected = firstVisibleDay;
            // 构建event索引，应用到ui上
            calendarView.setCalendarEvents(index);
        }
    }
}
