/*
 * Pairs a name with a count. Only the static post can create one, and subscribers can read the
 * count but not the name.
 */
package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

/**
 * 发布数字事件
 */

public class NameCountEvent {

    private String name;
    private int count;

    public int getCount() {
        return count;
    }

    private NameCountEvent(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public static void post(String name, int count) {
        EventBus.getDefault().post(new NameCountEvent (name, count));
    }
}
