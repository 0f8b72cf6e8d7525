/*
 * Scroll listener that keeps the AutoScrollBackLayout it is given; both scroll callbacks have
 * empty bodies, so attaching it changes no scrolling.
 */
package com.main.world.legend.view;

import android.widget.AbsListView;

class AutoScrollListener implements AbsListView.OnScrollListener {

    final AutoScrollBackLayout layout;

    AutoScrollListener(AutoScrollBackLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
