/*
 * Event carrying an int tab; postTab builds an instance, sets the tab and sends it on the default
 * EventBus.
 */
package com.main.life.diary.event;

import de.greenrobot.event.EventBus;

public class DiaryTabEvent {

    private int tab;

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public static void postTab(int tab) {
        DiaryTabEvent event = new DiaryTabEvent();
        event.setTab(tab);
        EventBus.getDefault().post(event);
    }
}
