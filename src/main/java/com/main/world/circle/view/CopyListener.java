/*
 * Listener interface with a single no-argument callback for a copy action.
 */
package com.main.world.circle.view;

public interface CopyListener {
    void onCopy();
}
