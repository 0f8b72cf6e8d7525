/*
 * Extends ListView so that it becomes its own scroll listener. It passes every scroll event on to
 * a listener supplied by the caller, and on each scroll it also tells an attached
 * FloatingActionButton that the list moved.
 */
package com.main.world.circle.view;


import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class FloatingActionListView extends ListView implements AbsListView.OnScrollListener {

    private AbsListView.OnScrollListener scrollListener;
    private FloatingActionButton actionButton;
    private int scrollState = SCROLL_STATE_IDLE;

    public FloatingActionListView(Context context) {
        super(context);
    }

    public FloatingActionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The list registers itself rather than l, so every event passes through the callbacks
        // below and the caller's listener is only called from there. Until this method has run
        // once, neither callback reaches this class.
        super.setOnScrollListener(this);
        this.scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Without a button the list still scrolls normally. The button is told on every onScroll
        // call, not just when the scroll state changes.
        if (actionButton != null) {
            actionButton.onListScrolled();
        }
    }

}
