/*
 * Plain holder that CalendarPushHandler fills from a message push and posts on the event bus for
 * subscribers to read.
 */
package com.main.life.calendar.push;

import com.main.life.calendar.model.Notice;

/**
 * 日历推送消息
 */

public class CalendarPushMessage {
    /**
     * False only when the push carried is_display equal to 0.
     */
    private boolean displayable;
    /**
     * Content text, joined with the subject by a fullwidth colon when a subject is present.
     */
    private String content;
    private int unreadCount;
    private long sendTime;
    /**
     * Notice parsed from the same JSON, with sourceUserId copied from the push's user_id.
     */
    private Notice calendarPayload;

    public boolean isDisplayable() {
        return displayable;
    }

    public void setDisplayable(boolean displayable) {
        this.displayable = displayable;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public Notice getCalendarPayload() {
        return calendarPayload;
    }

    public void setCalendarPayload(Notice calendarPayload) {
        this.calendarPayload = calendarPayload;
    }
}
