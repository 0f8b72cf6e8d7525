/*
 * MeetingUseDayView calls this when a tapped hour row is confirmed. It passes the view, the start
 * and end as hour and minute, and whether that slot counted as busy.
 */
package com.main.life.calendar.library.meeting;

/**
 * 会议使用一天点击监听
 */

public interface MeetingUseDayListener {

    void onSelected(MeetingUseDayView meetingUseDayView,
                    int startHour,
                    int startMinutes,
                    int endHour,
                    int endMinutes,
                    boolean isBusy);
}
