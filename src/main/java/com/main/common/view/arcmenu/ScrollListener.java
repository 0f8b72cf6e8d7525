/*
 * Mirror of the list scroll callbacks, used to pass scroll events on from the menu.
 */
package com.main.common.view.arcmenu;

import android.widget.AbsListView;

public interface ScrollListener {
    void onScrollStateChanged(AbsListView view, int scrollState);

    void onScroll(AbsListView absListView, int firstVisibleItem,
                  int visibleItemCount, int totalItemCount);
}
