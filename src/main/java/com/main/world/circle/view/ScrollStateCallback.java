/*
 * Callback that reports only a list view's scroll-state changes.
 */
package com.main.world.circle.view;

import android.widget.AbsListView;

/**
 * 滚动状态回调
 */
public interface ScrollStateCallback {
    void onScrollState(AbsListView view, int scrollState);
}
