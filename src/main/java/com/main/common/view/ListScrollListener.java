/*
 * Scroll callbacks matching AbsListView's scroll listener: state changes and updates to the
 * visible range.
 */
package com.main.common.view;

import android.widget.AbsListView;

public interface ListScrollListener {

    void onScrollStateChanged(AbsListView view, int scrollState);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
