package com.main.life.calendar.library.month_dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.life.calendar.library.CalendarDay;

/**
 * Listener for date selection events
 */
public interface CalendarSelectionListener {

    /**
     * Called when a CalendarDay is selected.
     *
     * @param res date that was selected or is deselected
     */
    void onDateSelected(@NonNull DialogMaterialCalendarView widget, @Nullable CalendarDay res);

    /**
     * @param res date that was selected or is deselected
     */
    void onDateClicked(@NonNull DialogMaterialCalendarView widget, @Nullable CalendarDay res);
}
