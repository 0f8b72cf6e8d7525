/*
 * Listener told which index was selected, as an int.
 */
package com.main.world.circle.view;

public interface IndexSelectListener {
    void onIndexSelected(int index);
}
