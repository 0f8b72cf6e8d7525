/*
 * Callback that is told the new boolean toggle state through onToggled.
 */
package com.main.world.legend.component;

public interface OnToggleListener {
    void onToggled(boolean toggled);
}
