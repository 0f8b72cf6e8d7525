/*
 * Receives the new width and height together with the previous width and height.
 */
package com.main.common.view;

public interface OnSizeChangedListener {
    public void onSizeChanged(int w, int h, int oldw, int oldh);
}
