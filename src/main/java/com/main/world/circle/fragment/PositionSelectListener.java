/*
 * Callback that reports the position that was selected.
 */
package com.main.world.circle.fragment;

public interface PositionSelectListener {
    void onPositionSelected(int position);
}
