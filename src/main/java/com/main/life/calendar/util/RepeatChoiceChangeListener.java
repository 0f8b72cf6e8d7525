/*
 * Receives a copy of the previous repeat choice and the updated live one.
 */
package com.main.life.calendar.util;

import com.main.life.calendar.model.CalendarRepeatChoice;

public interface RepeatChoiceChangeListener {
    void onRepeatChanged(CalendarRepeatChoice oldChoice, CalendarRepeatChoice newChoice);
}
