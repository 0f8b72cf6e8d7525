/*
 * One callback taking a MaterialCalendarView and a CalendarDay, with no null annotations.
 */
package com.main.life.calendar.library;

import com.main.life.calendar.library.month.MaterialCalendarView;

public interface DateLongClickListener {
	
	void onDateLongClicked(MaterialCalendarView widget, CalendarDay date);

}
