package com.main.life.calendar.library.month;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.life.calendar.library.CalendarDay;

/**
 * Hears the month view's day changes under the calendar screens' names: a day picked (selected)
 * is a change, a tap on a day (deselected) is a click.
 */
public interface OnDateChangedListener extends DateSelectionListener {

    void onCalendarDateClicked(@NonNull MaterialCalendarView widget, @Nullable CalendarDay day);

    void onCalendarDateChanged(@NonNull MaterialCalendarView widget, @Nullable CalendarDay day);

    @Override
    default void onDateSelected(@NonNull MaterialCalendarView view, @Nullable CalendarDay date) {
        onCalendarDateChanged(view, date);
    }

    @Override
    default void onDateDeselected(@NonNull MaterialCalendarView view, @Nullable CalendarDay date) {
        onCalendarDateClicked(view, date);
    }
}
