/*
 * Receives the new left, top, right and bottom edges after a bounds change.
 */
package com.main.common.view;

public interface OnBoundsChangedListener {
    void onBoundsChanged(int left, int top, int right, int bottom);
}
