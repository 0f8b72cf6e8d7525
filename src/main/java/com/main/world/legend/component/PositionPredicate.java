/*
 * Callback that answers whether the item at a given int position is selectable.
 */
package com.main.world.legend.component;

public interface PositionPredicate {
    boolean isSelectable(int position);
}
