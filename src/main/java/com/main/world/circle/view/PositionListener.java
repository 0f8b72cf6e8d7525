package com.main.world.circle.view;

/**
 * Callback that AutofitHelper calls with the new text size first, then the old one.
 */
public interface PositionListener {
    void onPositionChanged(float before, float next);
}
