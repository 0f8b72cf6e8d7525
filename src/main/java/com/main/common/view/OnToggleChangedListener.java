package com.main.common.view;

/**
 * Receives the new state after each toggle.
 */
public interface OnToggleChangedListener {
    /**
     *  method to fire when toggling switch
     *  @param on
     *            a toggle state
     */
    void onToggle(boolean on);
}
