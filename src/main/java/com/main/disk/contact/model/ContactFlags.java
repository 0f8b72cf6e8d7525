/*
 * Three independent flags; isAllSet is true only when all three are set, which ContactMergeResult
 * requires before it allows a merge.
 */
package com.main.disk.contact.model;

public class ContactFlags {
    private boolean first;
    private boolean second;
    private boolean third;

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setSecond(boolean second) {
        this.second = second;
    }

    public void setThird(boolean third) {
        this.third = third;
    }

    public boolean isFirst() {
        return this.first;
    }

    public boolean isAllSet() {
        return this.first && this.second && this.third;
    }
}
