/*
 * Carries the circle model whose category changed; the no-argument constructor leaves circle null,
 * and enabled starts as true.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.CircleModel;

public class CircleCateChangedEvent {
    public CircleCateChangedEvent() {
    }

    public CircleCateChangedEvent(CircleModel circleModel) {
        this.circle = circleModel;
    }

    private boolean enabled = true;
    public CircleModel circle;

    public boolean getEnabled() {
        return enabled;
    }

    public CircleModel getCircle() {
        return circle;
    }
}
