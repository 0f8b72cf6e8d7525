/*
 * A ListView that keeps itself as its own scroll listener. It forwards each event to the listener
 * the caller registered and, on every scroll, asks an attached FloatingActionButton to check the
 * scroll position.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class FloatingActionListView extends ListView implements AbsListView.OnScrollListener {

    private AbsListView.OnScrollListener userScrollListener;
    private FloatingActionButton floatingButton;
    private int lastScrollState = OnScrollListener.SCROLL_STATE_IDLE;

    public FloatingActionListView(Context context) {
        super(context);
    }

    public FloatingActionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void attachFloatingButton(FloatingActionButton floatingButton) {
        this.floatingButton = floatingButton;
        // Gives the button this list; the button is also kept so onScroll can notify it.
        this.floatingButton.attachToListView(this);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        // Registers this view with the framework in place of the given listener. That listener is
        // stored and called first from each callback, and passing null still installs this view.
        super.setOnScrollListener(this);
        userScrollListener = onScrollListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }

        // Records the latest state after the caller's listener has seen it.
        lastScrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        if (floatingButton != null) {
            this.floatingButton.checkScrollPosition();
        }
    }
}
