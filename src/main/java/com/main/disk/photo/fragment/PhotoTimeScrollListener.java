/*
 * Scroll listener that records the visible range into the fragment and toggles the footer count.
 * When scrolling stops, it runs updateScrollState, which redraws only while countVisible is false.
 */
package com.main.disk.photo.fragment;

import android.widget.AbsListView;

import com.common.log.Logger;

class PhotoTimeScrollListener implements AbsListView.OnScrollListener {
    final PhotoTimeListFragment fragment;

    PhotoTimeScrollListener(final PhotoTimeListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        Logger.b("onScroll");
        this.fragment.firstVisibleIndex = firstVisibleItem;
        // First item 10 with 6 visible gives last index 15.
        this.fragment.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        if (visibleItemCount > 0) {
            // 8 and 0 are View.GONE and View.VISIBLE: the count hides when every row fits on
            // screen.
            if (visibleItemCount >= totalItemCount) {
                this.fragment.countView.setVisibility(8);
                this.fragment.countVisible = false;
            } else {
                this.fragment.countView.setVisibility(0);
                this.fragment.countVisible = true;
            }
            // Within one row of the end, countVisible is cleared although the view stays shown.
            if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
                this.fragment.countVisible = false;
            }
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
        Logger.b("onScrollStateChanged");
        // Update only when scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE) {
            this.fragment.updateScrollState();
        }
    }
}
