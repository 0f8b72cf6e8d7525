/*
 * Bridges ListView scroll events to the floating button menu. Scroll-state changes are passed only
 * to the menu's optional scrollListener. Every scroll tick first triggers updateScrollAsync on the
 * menu, then reaches the optional scrollListener.
 */
package com.main.world.circle.view;

import android.widget.AbsListView;

/**
 * FAM Scroll Listener
 * This class hooks up FAM to the ListView scroll events
 */

class MenuScrollListener implements AbsListView.OnScrollListener {
    final FloatingActionButtonMenu menu;

    public MenuScrollListener(FloatingActionButtonMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (menu.scrollListener != null) {
            menu.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        menu.updateScrollAsync();

        if (menu.scrollListener != null) {
            menu.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
