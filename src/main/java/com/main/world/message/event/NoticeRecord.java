/*
 * Holds a notice record's long time and name, set through setters only.
 */
package com.main.world.message.event;

public class NoticeRecord {

    private long time;
    private String name;

    public void setTime(long time) {
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }
}
