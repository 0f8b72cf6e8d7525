/*
 * Callbacks for scroll direction, fired by ScrollRecycleView's dispatchScrollUpDown.
 */
package com.main.disk.smartalbum.View;

public interface ScrollUpDownListener {

    public void onScrollUp();

    public void onScrollDown();
}
