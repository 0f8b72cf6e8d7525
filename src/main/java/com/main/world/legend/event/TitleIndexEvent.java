/*
 * Pairs a title with an index and posts it to the default EventBus; the pos argument of post
 * becomes the index.
 */
package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

/**
 * 事件标题，索引事件
 */

public class TitleIndexEvent {
    private String title;
    private int index;

    public TitleIndexEvent(String title, int index) {
        this.title = title;
        this.index = index;
    }

    public static void post(String title, int pos) {
        EventBus.getDefault().post(new TitleIndexEvent (title, pos));
    }
}
