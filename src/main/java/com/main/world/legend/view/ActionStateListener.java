/*
 * Carries the undo and redo state that LegendJsBridge.SetActionState parses as ints.
 */
package com.main.world.legend.view;

public interface ActionStateListener {
    void SetActionState(int canUndo, int canRedo);
}
