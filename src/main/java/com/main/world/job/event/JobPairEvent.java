/*
 * Holds a public int code and a String message set by its constructor.
 */
package com.main.world.job.event;

public class JobPairEvent {
    public String message;
    public int code;

    public JobPairEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
