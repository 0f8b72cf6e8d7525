/*
 * Event carrying an int index that is fixed at construction; post builds one and sends it on the
 * default EventBus instance.
 */
package com.main.life.diary.event;

import de.greenrobot.event.EventBus;

public class DiaryIndexEvent {

    private int index;

    public DiaryIndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static void post(int index) {
        DiaryIndexEvent event=new DiaryIndexEvent(index);
        EventBus.getDefault().post(event);
    }
}
