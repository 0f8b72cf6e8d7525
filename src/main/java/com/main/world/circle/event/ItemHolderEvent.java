/*
 * Holds a public Category that remains null until a caller assigns it.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.Category;

public class ItemHolderEvent {

    public Category item;

    public ItemHolderEvent() {

    }
}
