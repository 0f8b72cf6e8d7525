package com.main.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class QuickReturnListView extends ListView {

    private int[] itemOffsets;
    private int listHeight;
    private boolean quickReturnEnabled = false;

    public QuickReturnListView(Context context) {
        super(context);
    }

    public QuickReturnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getListHeight() {
        return listHeight;
    }

    /**
     * Returns the smaller of the content height and the view height, so a short list reports only
     * its content.
     */
    public int getListViewHeight() {
        int contentsHeight = getListHeight();
        int totalSpaceHeight = getHeight();

        // if the height of the listview is higher than the sum height of all the cells then make the listview be only
        // the height of the content
        return (contentsHeight > totalSpaceHeight) ? totalSpaceHeight : contentsHeight;
    }

    /**
     * Requires at least one child and an offsets array covering the first visible position;
     * itemOffsets is never filled here, so callers must not use this until it is.
     */
    public int getComputedScrollY() {
        int pos;
        int nScrollY;

        pos = getFirstVisiblePosition();
        View child1st = getChildAt(0);
        nScrollY = -child1st.getTop();

        return itemOffsets[pos] + nScrollY;
    }
}
