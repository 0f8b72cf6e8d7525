/*
 * Holds one int position fixed at construction; the class has no post helper.
 */
package com.main.world.job.event;

public class JobPositionEvent {
    private int position;

    public int getPosition() {
        return this.position;
    }

    public JobPositionEvent(int position) {
        this.position = position;
    }
}
