/*
 * Adds nothing to CalendarDayListener; it takes the same callbacks under this name.
 */
package com.main.life.calendar.adapter;

import com.main.life.calendar.library.CalendarDayListener;

public interface CalendarDayAdapterListener extends CalendarDayListener {
}
