/*
 * Callback receiving the new on or off state of a toggle.
 */
package com.main.world.circle.view;

public interface OnToggleListener {
    void onToggle(boolean on);
}
