/*
 * Pairs a CircleModel with a success flag; the constructor takes the flag first, then the circle.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.CircleModel;

public class CircleStatusEvent {

    public CircleModel circle;

    public boolean success;

    public CircleStatusEvent(boolean success, CircleModel circle) {
        this.circle = circle;
        this.success=success;
    }
}
