/*
 * Scroll listener that calls onLoadMore once scrolling comes to rest with the final item visible.
 */
package com.main.world.job.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RvLoadMoreListener extends RecyclerView.OnScrollListener {
    /**
     * Both fields are refreshed on each state change, but lastVisiblePosition keeps its old value
     * when the layout manager is not a LinearLayoutManager.
     */
    private int lastVisiblePosition, itemCount;

    @Override  //RecyclerView当前状态，几个取值：SCROLL_STATE_IDLE--代表停止状态，RecyclerView.SCROLL_STATE_DRAGGING--代表用户拖拽状态,RecyclerView.SCROLL_STATE_SETTLING-自动滑动状态
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        itemCount = recyclerView.getLayoutManager().getItemCount();
        /*findLastVisibleItemPosition() :最后一个可见的itemPosition*/
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // With 20 items, a last visible position of 19 gives 19 + 1 == 20 and fires. An empty
        // LinearLayoutManager list reports -1, so -1 + 1 == 0 also fires.
        if (newState == recyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == itemCount)
            onLoadMore();
    }

    public abstract void onLoadMore();
}
