/*
 * Forwards list scroll events to a FloatingActionButtonMenu: on each scroll it lets the menu
 * update its visibility, then passes both callbacks to the menu's scrollListener when one is set.
 */
package com.main.common.view.arcmenu;

import android.widget.AbsListView;

/**
 * Listens to ListView scrolling
 */
class MenuScrollListener implements AbsListView.OnScrollListener {
    final FloatingActionButtonMenu menu;

    MenuScrollListener(FloatingActionButtonMenu fabMenu) {
        menu = fabMenu;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (menu.scrollListener != null) {
            menu.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The menu is updated before the forwarded listener runs.
        menu.updateOnScroll();

        if (menu.scrollListener != null) {
            menu.scrollListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }
    }
}
