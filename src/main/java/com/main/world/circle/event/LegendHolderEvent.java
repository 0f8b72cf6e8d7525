/*
 * Wraps a CategoryNode2 model given at construction and returned unchanged by getModel.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.CategoryNode2;

public class LegendHolderEvent {

    CategoryNode2 model;

    public LegendHolderEvent(CategoryNode2 model) {
        this.model=model;
    }

    public CategoryNode2 getModel() {
        return model;
    }
}
