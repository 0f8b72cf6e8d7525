/*
 * Event holding one boolean flag, set by the constructor and changeable afterwards through
 * setFlag.
 */
package com.main.world.circle.event;

public class CircleUpdateEvent {
    boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public CircleUpdateEvent(boolean flag) {
        this.setFlag(flag);
    }

}
