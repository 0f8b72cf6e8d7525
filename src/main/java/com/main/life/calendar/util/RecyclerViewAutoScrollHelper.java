/*
 * Lets the androidx AutoScrollHelper scroll a RecyclerView while a touch is held near its edges,
 * by passing scroll steps and axis checks to the view and its layout manager.
 */
package com.main.life.calendar.util;

import androidx.core.widget.AutoScrollHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAutoScrollHelper extends AutoScrollHelper{

    protected RecyclerView recyclerView;

    public RecyclerViewAutoScrollHelper(RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void scrollTargetBy(int deltaX, int deltaY) {
        recyclerView.scrollBy(deltaX, deltaY);
    }

    /**
     * direction is ignored; the result only says whether the layout manager scrolls along that
     * axis at all.
     */
    @Override
    public boolean canTargetScrollHorizontally(int direction) {
        return recyclerView.getLayoutManager().canScrollHorizontally();
    }

    @Override
    public boolean canTargetScrollVertically(int direction) {
        return recyclerView.getLayoutManager().canScrollVertically();
    }

}
