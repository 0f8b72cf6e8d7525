/*
 * Called with the schedule info of the calendar entry that was selected.
 */
package com.main.life.lifetime.adapter;

import com.main.life.calendar.view.ScheduleInfo;

public interface OnCalendarSelectListener {

    void onCalendarSelected(ScheduleInfo scheduleInfo);
}
