/*
 * Declares callbacks for changing the selected day and closing the calendar.
 */
package com.main.life.diary.fragment;

import com.main.life.diary.model.DayModel;

public interface DiaryCalendarCallback {

    void changeDay(DayModel model);
    void closeCalendar();

}
