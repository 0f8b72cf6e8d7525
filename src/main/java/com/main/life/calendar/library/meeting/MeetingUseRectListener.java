package com.main.life.calendar.library.meeting;

/**
 * 会议使用点击监听
 */
public interface MeetingUseRectListener {

    /**
     * MeetingUseRectView calls this when a tapped slot is confirmed. It passes the view, the start
     * and end as hour and minute, and whether any event overlaps that slot.
     */
    void onSelected(MeetingUseRectView meetingUseRectView,
                    int startHour,
                    int startMinutes,
                    int endHour,
                    int endMinutes,
                    boolean isBusy);
}
