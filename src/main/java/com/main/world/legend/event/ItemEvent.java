/*
 * Carries a LinkModel2 item and a boolean flag to the default EventBus; the two post overloads map
 * one-to-one onto the two constructors.
 */
package com.main.world.legend.event;

import com.main.world.legend.model.LinkModel2;

import de.greenrobot.event.EventBus;

/**
 * Item事件
 */

public class ItemEvent {
    private LinkModel2 item;
    private boolean flag;

    public boolean getFlag() {
        return flag;
    }

    /**
     * Leaves flag at its default of false, so post(model) delivers the same as post(model, false).
     */
    public ItemEvent(LinkModel2 item) {
        this.item = item;
    }

    public ItemEvent(LinkModel2 item, boolean flag) {
        this.item = item;
        this.flag = flag;
    }

    public LinkModel2 getItem() {
        return item;
    }

    public static void post(LinkModel2 model) {
        EventBus.getDefault().post(new ItemEvent(model));
    }

    public static void post(LinkModel2 model, boolean selected) {
        EventBus.getDefault().post(new ItemEvent(model, selected));
    }
}
