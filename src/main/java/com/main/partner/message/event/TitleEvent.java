/*
 * SettingEvent that carries one title string, null until setTitle is called.
 */
package com.main.partner.message.event;

import com.main.partner.user.event.SettingEvent;

public class TitleEvent extends SettingEvent {

    private String title;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
