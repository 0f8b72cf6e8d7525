/*
 * Mutable record of a label, an index, a pair of long start and end values, and an integer status,
 * with getters and setters only.
 */
package com.main.world.circle.model;

public class ItemStats {
    private String label;
    private int index;
    /**
     * Start and end are stored independently and are never checked against each other.
     */
    private long start;
    private long end;
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getIndex() {
        return index;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public int getStatus() {
        return status;
    }
}
