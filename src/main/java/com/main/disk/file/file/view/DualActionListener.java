/*
 * Callback with one method for a positive choice and one for a negative choice.
 */
package com.main.disk.file.file.view;

public interface DualActionListener {
    void onPositive();

    void onNegative();
}
