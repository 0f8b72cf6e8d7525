package com.main.life.calendar.library.format;

import com.main.life.calendar.library.CalendarDay;

/**
 * 标题格式化
 */

public interface TitleFormatter {
    /**
     * 格式化
     *
     * @param day {@linkplain CalendarDay} to format
     * @return Formatted text
     */
    CharSequence format(CalendarDay day);
}
