/*
 * Receives SwipeBackDragCallback events: threshold crossed, edge captured, and drag state with
 * scroll percent.
 */
package com.main.common.view;

public interface OnSwipeBackListener {
    void onSwipeThreshold();

    void onSwipeEdgeSelected(int edgeFlag);

    void onSwipeStateChanged(int state, float percent);
}
