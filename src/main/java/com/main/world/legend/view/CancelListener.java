/*
 * A single no-argument callback for a cancel event.
 */
package com.main.world.legend.view;

public interface CancelListener {
    void onCancel();
}
