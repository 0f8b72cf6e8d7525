/*
 * Holds exactly seven weekday labels and maps a 1-based day-of-week number to one of them.
 */
package com.main.life.calendar.library.format;

/**
 * 星期标签
 */
public class WeekLabels implements CalendarSource {
    private final CharSequence[] labels;

    public WeekLabels(CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        if (labels.length != 7) {
            throw new IllegalArgumentException("Array must contain exactly 7 elements");
        }
        this.labels = labels;
    }

    /**
     * dayOfWeek is 1 (Sunday) to 7, so 1 reads labels[0].
     */
    public CharSequence format(int dayOfWeek) {
        // Values outside 1 to 7 throw ArrayIndexOutOfBoundsException; 7 reads labels[6].
        return labels[dayOfWeek - 1];
    }
}
