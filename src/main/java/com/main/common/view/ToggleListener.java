/*
 * Receives the new on or off state whenever something toggles.
 */
package com.main.common.view;

public interface ToggleListener {
    void onToggled(boolean on);

}
