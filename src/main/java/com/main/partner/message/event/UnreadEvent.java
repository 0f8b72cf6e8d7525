/*
 * SettingEvent carrying an unread count and a content string. The count is 0 and the content is
 * null until their setters run.
 */
package com.main.partner.message.event;

import com.main.partner.user.event.SettingEvent;

public class UnreadEvent extends SettingEvent {


    private int unreadCount;

    private String content;


    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
