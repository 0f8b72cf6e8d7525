/*
 * Listener for diary view events: refresh, selecting or deselecting a calendar day, and a loaded
 * DayModel.
 */
package com.main.life.diary.view;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.diary.model.DayModel;

public interface DiaryViewListener {

    void onRefresh();

    void onDaySelected(CalendarDay date);

    void onDayDeselected(CalendarDay day);

    void onDiaryLoaded(DayModel dayModel);
}
