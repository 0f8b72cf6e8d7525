package com.main.common.view.dynamicview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside a {@link DynamicListLayout}; reports size changes and keeps the touch state
 * (the count of selected rows: while above 0 the list is in select mode).
 */
public class DynamicListView extends ListView {

    private DynamicSizeListener sizeChangeListener;
    private int touchState;

    public DynamicListView(Context context) {
        super(context);
    }

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangeListener(DynamicSizeListener listener) {
        sizeChangeListener = listener;
    }

    public void setmTouchState(int touchState) {
        this.touchState = touchState;
    }

    public int getmTouchState() {
        return touchState;
    }

    /** True when the first row shows whole at the top. */
    boolean isAtTop() {
        return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangeListener != null && oldh != 0) {
            sizeChangeListener.onListSizeChanged();
        }
    }
}
