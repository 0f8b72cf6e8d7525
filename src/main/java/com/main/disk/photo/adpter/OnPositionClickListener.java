/*
 * Callback that receives the list position of a clicked item.
 */
package com.main.disk.photo.adpter;

public interface OnPositionClickListener {
    void onCliclk(int Position);
}
