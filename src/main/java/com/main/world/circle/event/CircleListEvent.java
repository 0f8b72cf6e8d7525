/*
 * Event carrying a list of circle models, stored by reference exactly as passed in.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.CircleModel;

import java.util.List;

public class CircleListEvent {
    public List<CircleModel> circles;

    public CircleListEvent(List<CircleModel> circles) {
        this.circles = circles;
    }
}
