/*
 * Callback receiving a new position as a plain int.
 */
package com.main.disk.file.file.adapter;

public interface OnPositionChangeListener {
    void onPositionChanged(int position);
}
