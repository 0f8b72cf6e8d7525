/*
 * Carries one CircleModel in a public field that callers may reassign.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.CircleModel;

public class CircleEvent {

    public CircleModel circle;

    public CircleEvent(CircleModel circle) {
        this.circle = circle;
    }
}
