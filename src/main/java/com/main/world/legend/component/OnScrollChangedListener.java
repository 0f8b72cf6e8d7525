/*
 * Callback that receives horizontal and vertical scroll deltas through onScrolled.
 */
package com.main.world.legend.component;

public interface OnScrollChangedListener {
    void onScrolled(int deltaX, int deltaY);
}
