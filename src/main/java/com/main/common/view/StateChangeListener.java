package com.main.common.view;

/**
 * Told whether a {@link DragLayout} rests against a screen edge (true) or not (false).
 */
public interface StateChangeListener {
    void change(boolean atEdge);
}
