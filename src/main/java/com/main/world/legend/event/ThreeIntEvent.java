/*
 * Holds three ints and is sent to the default EventBus by the static post; its getters read only
 * the second and third values.
 */
package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

/**
 * 三号事件
 */

public class ThreeIntEvent {

    private int first;
    private int second;
    private int third;

    public ThreeIntEvent(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public int getThird() {
        return third;
    }

    public int getSecond() {
        return second;
    }

    public static void post(int first, int second, int third) {
        EventBus.getDefault().post(new ThreeIntEvent (first, second, third));
    }
}
