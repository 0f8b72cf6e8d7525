package com.main.world.circle.event;

import com.main.world.circle.model.ListItemModel;

/**
 * List item with its position; position is not range-checked.
 */
public class PositionedModelEvent {

    public int position;
    public ListItemModel model;

    public PositionedModelEvent(int position, ListItemModel model) {
        this.position=position;
        this.model=model;
    }
}
