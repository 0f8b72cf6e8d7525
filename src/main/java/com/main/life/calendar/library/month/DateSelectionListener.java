package com.main.life.calendar.library.month;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.life.calendar.library.CalendarDay;

/**
 * Both callbacks pass the calendar view, and date may be null in either.
 */
public interface DateSelectionListener {
    /**
     * @param view   View calling the listener
     * @param date   Date that is selected; may be null
     */
    void onDateSelected(@NonNull MaterialCalendarView view, @Nullable CalendarDay date);

    void onDateDeselected(@NonNull MaterialCalendarView view,@Nullable CalendarDay date);
}
