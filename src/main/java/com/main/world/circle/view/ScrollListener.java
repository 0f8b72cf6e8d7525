/*
 * Listener with the same two methods and arguments as AbsListView.OnScrollListener, for scroll
 * state changes and scroll ticks.
 */
package com.main.world.circle.view;

import android.widget.AbsListView;

public interface ScrollListener {

    void onScrollStateChanged(AbsListView view, int scrollState);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                  int totalItemCount);
}
