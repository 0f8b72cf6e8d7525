/*
 * Pairs a list position with its SortableOption; both fields are public and set by the
 * constructor.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.SortableOption;

public class PositionedModelEvent {

    public int position;
    public SortableOption model;

    public PositionedModelEvent(int position, SortableOption model) {
        this.position=position;
        this.model=model;
    }
}
