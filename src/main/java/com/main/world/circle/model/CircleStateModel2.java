/*
 * Holds a circle feature's state code, a time and an unread count. isEnabled is true only for
 * state 1, so 0, 2 or any other value reads as disabled.
 */
package com.main.world.circle.model;

import java.io.Serializable;

/**
 * @Title: CircleStateModel2
 * @Package com.main.world.circle.model
 */
public class CircleStateModel2 implements Serializable {

    private int state;
    private long time;
    private int count; //未读

    public boolean isEnabled() {
        return state == 1;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


}
