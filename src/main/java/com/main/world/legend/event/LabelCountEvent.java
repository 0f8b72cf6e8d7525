/*
 * Pairs a label with a count. Only the static post can create one, and subscribers can read the
 * count but not the label.
 */
package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

/**
 * 发布数字事件
 */

public class LabelCountEvent {

    private String label;
    private int count;

    public int getCount() {
        return count;
    }

    private LabelCountEvent(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public static void post(String label, int count) {
        EventBus.getDefault().post(new LabelCountEvent (label, count));
    }
}
