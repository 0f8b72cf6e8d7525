/*
 * Callback a calendar list uses to report which CalendarOption a click just changed.
 */
package com.main.life.calendar.adapter.publish;

import com.main.life.calendar.model.CalendarOption;

public interface CalendarItemClickListener {
    /**
     * 子项点击
     */
    void onItemClick(CalendarOption item);
}
