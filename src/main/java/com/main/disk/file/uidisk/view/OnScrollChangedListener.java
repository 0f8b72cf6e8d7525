/*
 * Receives a scrolled MHorizontalScrollView together with its dx and dy values.
 */
package com.main.disk.file.uidisk.view;

/**
 * 水平滑动控件滑动事件回调
 */

public interface OnScrollChangedListener {

    void onScrollChanged(MHorizontalScrollView scrollView, int dx, int dy);
}
