/*
 * Holds three strings and an int count for an ExtraData, keeping a reference back to that owner.
 * There are setters but no getters for these values.
 */
package com.main.world.circle.model;

import java.io.Serializable;

public class ExtraParams implements Serializable {
    final ExtraData owner;
    private String first;

    private String second;

    private String third;
    private int count;

    /**
     * ExtraData passes group id, resume tag, category id and vip flag as first, second, third and
     * count.
     */
    public ExtraParams(ExtraData owner, String first, String second, String third, int count) {
        this.owner = owner;
        setFirst(first);
        setSecond(second);
        setThird(third);
        setCount(count);
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setThird(String third) {
        this.third = third;
    }

}
