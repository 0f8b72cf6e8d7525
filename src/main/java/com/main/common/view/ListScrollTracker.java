/*
 * The same two AbsListView scroll callbacks as ListScrollListener: state changes and the visible
 * range.
 */
package com.main.common.view;

import android.widget.AbsListView;

public interface ListScrollTracker
{

    void onScrollStateChanged(AbsListView view, int scrollState);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
