/*
 * Declares CalendarSource, whose shared DEFAULT is a CalendarHolder built once from
 * CalendarTimeUtils.today() when the interface is initialized.
 */
package com.main.life.calendar.library.format;

import com.main.life.calendar.library.CalendarTimeUtils;

public interface CalendarSource {

    /**
     * 初始化日历
     */
    CalendarSource DEFAULT = new CalendarHolder(CalendarTimeUtils.today());
}
