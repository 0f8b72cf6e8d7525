/*
 * Receives a copy of the previous remind choice and the updated live one.
 */
package com.main.life.calendar.util;

import com.main.life.calendar.model.CalendarRemindChoice;

public interface RemindChoiceChangeListener {
    void onRemindChanged(CalendarRemindChoice oldChoice, CalendarRemindChoice newChoice);
}
