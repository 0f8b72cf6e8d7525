package com.oblefen.androidclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A ListView that the user pulls down to refresh. The list is the refreshable view; a listener is
 * told when the last row comes into sight, so callers can load the next page.
 */
public class PullToRefreshListView extends SwipeRefreshLayout {

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final ListView listView;
    private OnRefreshListener refreshListener;
    private OnLastItemVisibleListener lastItemVisibleListener;
    private int lastNotifiedCount = -1;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Told once for each list length whose last row comes into sight.
                if (lastItemVisibleListener != null && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount
                        && totalItemCount != lastNotifiedCount) {
                    lastNotifiedCount = totalItemCount;
                    lastItemVisibleListener.onLastItemVisible();
                }
            }
        });
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        this.refreshListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.lastItemVisibleListener = listener;
    }

    /**
     * Shows the refresh indicator and runs the refresh, as a pull by the user would.
     */
    public void setRefreshing() {
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }
}
