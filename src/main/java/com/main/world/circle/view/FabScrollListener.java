/*
 * Bridges ListView scroll events to the floating button. Scroll-state changes go to the button's
 * scrollStateCallback and then its scrollListener, each only when set. Every scroll tick first
 * asks the button to update its position through updateScrollAsync. The tick is then passed to the
 * optional scrollListener.
 */
package com.main.world.circle.view;


import android.widget.AbsListView;

/**
 * FAB Scroll Listener
 * This class hooks up FAB to the ListView scroll events
 */
class FabScrollListener implements AbsListView.OnScrollListener {
    final FloatingActionButton fab;

    public FabScrollListener(FloatingActionButton fab) {
        this.fab = fab;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (fab.scrollStateCallback != null) {
            fab.scrollStateCallback.onScrollState(view, scrollState);
        }
        if (fab.scrollListener != null) {
            fab.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Called on every scroll callback; repeated calls are meant to be absorbed by the button's
        // offset handler.
        fab.updateScrollAsync();
        if (fab.scrollListener != null) {
            fab.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
