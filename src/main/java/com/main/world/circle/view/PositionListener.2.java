package com.main.world.circle.view;

/**
 * Receives a new x/y position; the units and origin are set by whoever calls it.
 */
public interface PositionListener {
    void onPositionChanged(float x, float y);
}
