/*
 * Sends three ints to the default EventBus through the static post. Subscribers can read the
 * second and third through getters, while first has no getter.
 */
package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

/**
 * 范围事件
 */

public class RangeEvent {
    private int first, second;
    private int third;

    private RangeEvent(int first, int second, int third) {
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
        EventBus.getDefault().post(new RangeEvent (first, second, third));
    }
}
