/*
 * Callbacks for a tapped day: one when the selection changes, one on every click.
 */
package com.main.life.calendar.library;

public interface CalendarDayListener {
    void onDaySelected(CalendarDay day);

    void onDayClicked(CalendarDay day);
}
