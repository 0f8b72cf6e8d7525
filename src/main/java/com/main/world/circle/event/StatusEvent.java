/*
 * Plain holder for a status code, title and message; these start at 0 and null.
 */
package com.main.world.circle.event;

public class StatusEvent {

    public int code;
    public String title;
    public String message;
}
