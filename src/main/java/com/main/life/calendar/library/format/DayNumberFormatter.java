/*
 * Turns a CalendarDay into the text of its day-of-month number, such as 5 or 23, by formatting
 * day.getDate() with the pattern d.
 */
package com.main.life.calendar.library.format;

import androidx.annotation.NonNull;

import com.main.life.calendar.library.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期格式化
 */

public class DayNumberFormatter implements DayTextFormatter {

    private final DateFormat dateFormat;

    public DayNumberFormatter() {
        // The default locale is read once here, so a later locale change does not affect an
        // existing formatter.
        this.dateFormat = new SimpleDateFormat("d", Locale.getDefault());
    }


    @NonNull
    @Override
    public String formatDay(@NonNull CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
