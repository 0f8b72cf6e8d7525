/*
 * Callback that sets whether the right menu is shown.
 */
package com.main.world.circle.activity;

public interface RightMenuVisibleListener {
    void onSetRightMenuVisible(boolean visible);
}
