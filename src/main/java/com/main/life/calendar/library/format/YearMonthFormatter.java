/*
 * Formats a CalendarDay's date as a year-month title with the pattern yyyy年MM月 in the default
 * locale: a four-digit year, then a zero-padded month such as 03.
 */
package com.main.life.calendar.library.format;

import com.main.life.calendar.library.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class YearMonthFormatter implements TitleFormatter {

    private final DateFormat dateFormat;

    public YearMonthFormatter() {
        this.dateFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
