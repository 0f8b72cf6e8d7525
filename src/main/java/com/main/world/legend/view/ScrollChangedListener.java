/*
 * Reports a change of index, passing both the previous and the new value.
 */
package com.main.world.legend.view;

public interface ScrollChangedListener {
    void onIndexChanged(int prevIndex, int nextIndex);
}
