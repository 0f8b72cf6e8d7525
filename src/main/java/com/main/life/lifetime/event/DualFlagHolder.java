package com.main.life.lifetime.event;

/**
 * Mutable pair of two independent boolean flags. The constructor routes both values through their
 * setters, and nothing in this class posts it to the event bus.
 */
public class DualFlagHolder {
    private boolean first;
    private boolean second;

    public DualFlagHolder(boolean first, boolean second) {
        this.setFirst(first);
        this.setSecond(second);
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isSecond() {
        return second;
    }

    public void setSecond(boolean second) {
        this.second = second;
    }
}
