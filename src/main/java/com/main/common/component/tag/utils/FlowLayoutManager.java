package com.main.common.component.tag.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out left to right and wraps to a new row when the next item no longer fits the
 * width. Every item is laid out (short lists such as search histories and tags). With
 * scrollable false the list never scrolls by itself and measures to the height of all rows.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private final boolean scrollable;
    private int verticalOffset;
    private int contentHeight;

    public FlowLayoutManager(boolean scrollable) {
        this.scrollable = scrollable;
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            verticalOffset = 0;
            contentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int fullWidth = width + lp.leftMargin + lp.rightMargin;
            int fullHeight = height + lp.topMargin + lp.bottomMargin;
            if (x + fullWidth > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecorated(child, x + lp.leftMargin, y + lp.topMargin - verticalOffset,
                    x + lp.leftMargin + width, y + lp.topMargin + height - verticalOffset);
            x += fullWidth;
            rowHeight = Math.max(rowHeight, fullHeight);
        }
        contentHeight = y + rowHeight + getPaddingBottom();
        int maxOffset = Math.max(0, contentHeight - getHeight());
        if (verticalOffset > maxOffset) {
            offsetChildrenVertical(verticalOffset - maxOffset);
            verticalOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return scrollable;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int consumed = dy;
        if (verticalOffset + dy < 0) {
            consumed = -verticalOffset;
        } else if (verticalOffset + dy > maxOffset) {
            consumed = maxOffset - verticalOffset;
        }
        verticalOffset += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
