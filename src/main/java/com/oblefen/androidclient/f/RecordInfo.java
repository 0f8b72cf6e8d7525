/*
 * Mutable holder for a record's name, long time, description and integer type, each assigned
 * through its own setter with no getters.
 */
package com.oblefen.androidclient.f;

public class RecordInfo {

    private String name;
    private long time;
    private String description;
    private int type;

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(int type) {
        this.type = type;
    }

}
