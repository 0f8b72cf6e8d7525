/*
 * Builds a title such as "label year" from a CalendarDay: the label is taken from a
 * caller-supplied array at index day.getMonth(), followed by a space and the year.
 */
package com.main.life.calendar.library.format;

import android.text.SpannableStringBuilder;

import com.main.life.calendar.library.CalendarDay;

/**
 * 月标签格式化
 */
public class MonthLabelFormatter implements TitleFormatter {

    private final CharSequence[] labels;

    /**
     * 数组长度至少为12
     *
     * @param labels CharSequence[]
     */
    public MonthLabelFormatter(CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Label array cannot be null");
        }
        // Twelve entries cover indexes 0 to 11; longer arrays are accepted, and the array is kept
        // by reference, so later edits to it show up in output.
        if (labels.length < 12) {
            throw new IllegalArgumentException("Label array is too short");
        }
        this.labels = labels;
    }

    @Override
    public CharSequence format(CalendarDay day) {
        // For example, labels[getMonth()] = "Mar" and a year Y give "Mar Y".
        return new SpannableStringBuilder()
                .append(labels[day.getMonth()])
                .append(" ")
                .append(String.valueOf(day.getYear()));
    }
}
