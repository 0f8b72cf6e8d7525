/*
 * Exposes getters for a code and a message; the class defines no setter, argument constructor or
 * post helper.
 */
package com.main.world.job.event;

public class JobResultEvent {
    private String message;
    private int code;

    public JobResultEvent() {
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }
}
