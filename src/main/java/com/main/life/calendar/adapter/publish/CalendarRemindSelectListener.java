/*
 * Callback that reports the position and CalendarOption of a clicked option row.
 */
package com.main.life.calendar.adapter.publish;

import com.main.life.calendar.model.CalendarOption;

public interface CalendarRemindSelectListener {
    /**
     * 子项点击
     */
    void onItemSelected(int position, CalendarOption option);
}
