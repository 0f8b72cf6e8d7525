package com.main.life.calendar.library.format;

import androidx.annotation.NonNull;

import com.main.life.calendar.library.CalendarDay;

/**
 * 日文本格式化
 */
public interface DayTextFormatter {

    /**
     * 默认日期格式化
     */
    DayTextFormatter DEFAULT = new DayNumberFormatter();

    /**
     * 格式化日期文本
     *
     * @param day {@linkplain CalendarDay}
     * @return {@linkplain String}
     */
    @NonNull
    String formatDay(@NonNull CalendarDay day);
}
