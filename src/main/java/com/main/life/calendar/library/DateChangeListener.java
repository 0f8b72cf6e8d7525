/*
 * Two callbacks that each receive the MaterialCalendarView, annotated non-null, and a CalendarDay
 * annotated nullable, one named for selection and one for deselection.
 */
package com.main.life.calendar.library;

import com.main.life.calendar.library.month.MaterialCalendarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface DateChangeListener {

    void onDateSelected(@NonNull MaterialCalendarView widget, @Nullable CalendarDay date) ;

    void onDateUnselected(@NonNull MaterialCalendarView widget, @Nullable CalendarDay date) ;

}
