/*
 * MonthView calls onDateSelected when a click changes its stored day, and onDateClicked for clicks
 * on visible days.
 */
package com.main.life.calendar.library;

public interface DateSelectionListener {

    void onDateSelected(CalendarDay date);

    void onDateClicked(CalendarDay date);

}
