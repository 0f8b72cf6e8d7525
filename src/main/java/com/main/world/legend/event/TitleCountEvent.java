/*
 * Pairs a title with a count. The private constructor leaves post as the only way to create one,
 * and only the count is readable.
 */
package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

/**
 * 向标题发送计数事件
 */

public class TitleCountEvent {
    private String title;

    public int getCount() {
        return count;
    }

    private int count;

    private TitleCountEvent(String title, int count) {
        this.title = title;
        this.count = count;
    }

    public static void post(String title, int count) {
        EventBus.getDefault().post(new TitleCountEvent (title, count));
    }
}
