/*
 * Callback fired on dismissal, carrying a visibility flag.
 */
package com.main.world.legend.fragment;

public interface ToggleListener {

    void onDismiss(boolean isVisible);
}
