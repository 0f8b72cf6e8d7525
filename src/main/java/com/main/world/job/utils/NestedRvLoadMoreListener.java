/*
 * Scroll listener that calls onLoadMore while the list scrolls down near its end, checking on
 * every scroll step rather than only when scrolling stops.
 */
package com.main.world.job.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NestedRvLoadMoreListener extends RecyclerView.OnScrollListener {
    /**
     * Starts at 0 and keeps its last value when the layout manager is not a LinearLayoutManager.
     */
    private int  lastVisiblePosition;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override  //@param dy 竖直方向上的滚动距离  该方法是滑动过程中不断调用的   onScrollStateChanged返回状态
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) return;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }

        // Fires when fewer than two positions remain: with 10 items, a last visible position of 9
        // gives 1 and fires, while 8 gives 2 and does not. It can fire on several steps of one
        // gesture.
        if (dy > 0 && adapter.getItemCount() - lastVisiblePosition < 2) {
            onLoadMore();
        }
    }


    public abstract void onLoadMore();
}
