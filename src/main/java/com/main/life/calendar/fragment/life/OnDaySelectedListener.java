package com.main.life.calendar.fragment.life;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.month_dialog.DialogMaterialCalendarView;

/**
 * Callback for a day picked in a DialogMaterialCalendarView.
 */
public interface OnDaySelectedListener {

    /**
     * Called when a day is selected
     *
     * @param widget   the view
     * @param date     the selected date
     */
    void onDaySelected(DialogMaterialCalendarView widget, CalendarDay date);
}
