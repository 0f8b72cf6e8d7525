package com.main.life.calendar.event;

import com.main.life.calendar.model.Notice;

import de.greenrobot.event.EventBus;

/**
 * Asks the main screen to open a calendar reminder (open), or to close reminder notifications:
 * the one with notifyId, or all of them when count is 0 or less.
 */
public class CalendarNotifyEvent {
    private boolean open;
    private Notice remind;
    private int notifyId;
    private int count;

    private CalendarNotifyEvent() {
    }

    public static void postOpen(Notice remind, int notifyId) {
        CalendarNotifyEvent event = new CalendarNotifyEvent();
        event.open = true;
        event.remind = remind;
        event.notifyId = notifyId;
        EventBus.getDefault().post(event);
    }

    public static void postClose(int notifyId, int count) {
        CalendarNotifyEvent event = new CalendarNotifyEvent();
        event.notifyId = notifyId;
        event.count = count;
        EventBus.getDefault().post(event);
    }

    public boolean isOpen() {
        return open;
    }

    public Notice getRemind() {
        return remind;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public int getCount() {
        return count;
    }
}
