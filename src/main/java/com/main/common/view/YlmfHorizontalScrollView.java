/*
 * Shows an adapter's item views in a horizontal LinearLayout, which is this scroll view's single
 * child. setAdapter stores the adapter and calls populateItems. populateItems rebuilds the row
 * from scratch, takes at most numColumns items, and routes each item's click to the
 * ItemClickCallback with its position. scrollToPage scrolls 50 ms later by dividing the row's
 * measured width evenly among its children.
 */
package com.main.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Simple Horizontal Scroll View Implementation
 */
public class YlmfHorizontalScrollView extends HorizontalScrollView {
    /**
     * Integer.MAX_VALUE effectively removes the item cap.
     */
    private static final int UNLIMITED_COLUMNS = Integer.MAX_VALUE;

    private int numColumns = UNLIMITED_COLUMNS;
    private LinearLayout container;
	private BaseAdapter adapter;

    public ItemClickCallback onItemClickListener;
	private Handler handler = new Handler();

    public YlmfHorizontalScrollView(Context context) {
        this(context, null);
    }

    /**
     * This constructor creates the container; the single-argument one delegates to it.
     */
    public YlmfHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // make the container
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        // All items go into this container, since a HorizontalScrollView takes only one direct
        // child.
        addView(container);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // The adapter must be non-null, since populateItems calls getCount on it at once.
        populateItems();
    }

	public BaseAdapter getAdapter() {
		return adapter;
	}

    public void setOnItemClick(ItemClickCallback listener) {
        onItemClickListener = listener;
    }

    public void populateItems() {
        // Old item views are discarded; nothing is reused.
        container.removeAllViews();

        int count = adapter.getCount();
        for (int i = 0; i < count && i < numColumns; i++) {
            // Passing a null convertView makes the adapter build a new view for every item.
            View item = adapter.getView(i, null, null);
            // The position is copied into a final local for use in the lambda.
            final int index = i;
            item.setOnClickListener(v -> onItemClick(index, v));
            container.addView(item, i);
        }
    }

	private void onItemClick(int position, View v) {
		// Clicks are ignored while no callback is set.
		if (onItemClickListener != null)
			onItemClickListener.onItemClick(adapter, position, v);
	}

    public void setNumColumns(int numColumns) {
        // Takes effect only at the next populateItems or setAdapter.
        this.numColumns = numColumns;
    }

	public void scrollToPage(final int page) {
		// The child count is captured now, when the page is requested, not when the scroll runs.
		final int columnWidth = container.getChildCount();
		// Runs on the thread that created this view, since its Handler was built during
		// construction.
		handler.postDelayed(() -> scrollToItem(columnWidth, page), 50);
	}

	private void scrollToItem(int columnWidth, int page) {
		// nothing to scroll to without children
		if (columnWidth == 0) {
			return;
		}
		// Integer division comes first: width 1500, 5 children and page 2 give 300 * 2 = 600.
		int w = container.getMeasuredWidth() / columnWidth * page;
		scrollTo(w, 0);
	}

    public boolean canScroll() {
        // True if the content can move either left or right.
        return canScrollHorizontally(1) || canScrollHorizontally(-1);
    }

}
