/*
 * Returning true stops SwipeBackDragCallback from finishing the activity itself.
 */
package com.main.common.view;

public interface OnSwipeFinishListener {
    boolean onSwipeBackAndFinishActivity();
}
