/*
 * Callback that receives a vertical scroll position as a float.
 */
package com.main.disk.smartalbum.View;

public interface OnScrollPositionListener {
    void onScroll(float positionY);
}
