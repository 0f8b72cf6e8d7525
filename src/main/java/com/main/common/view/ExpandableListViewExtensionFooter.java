/*
 * An ExpandableListView that adds a non-selectable CommonFooterView and serves as its own scroll
 * listener to start load-more. When scrolling stops with the last row visible, it shows a
 * network-error toast if offline. Otherwise it calls the load-more callback, but only when
 * setState has left the list in RESET and the footer itself reports reset. Callers drive the
 * footer through setState (RESET, LOADING, HIDE or NONE). Scroll events are passed on to an
 * optional ListScrollListener.
 */
package com.main.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ExpandableListView;

import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;

public class ExpandableListViewExtensionFooter extends ExpandableListView implements OnScrollListener {
    private PullLoadState state;
    private CommonFooterView footerView;

    private ListScrollListener scrollListener;

    private CompletionCallback loadMoreListener;

    public ExpandableListViewExtensionFooter(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public ExpandableListViewExtensionFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In the layout editor no footer is created, so footerView stays null there.
        if (isInEditMode()) {
            return;
        }

        footerView = new CommonFooterView(context);

        // Passing false for selectable keeps the footer from acting as a clickable list row.
        addFooterView(footerView, null, false);

        setState(PullLoadState.RESET);
        footerView.setEnabled(false);

        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The count includes the footer, so a count above 1 means at least one real row besides
        // it. A last visible position of count-1 means the footer is on screen.
        if (absListView.getCount() > 1 && (absListView.getLastVisiblePosition() == absListView.getCount() - 1)
                && (scrollState == SCROLL_STATE_IDLE)) {
            if (getContext() != null && !NetworkUtils.isNetworkConnected(getContext())) {
                ToastUtils.showNetworkError(getContext());
            } else if (null != loadMoreListener && canLoadMore()) {
                loadMoreListener.onComplete();
            }

            // The external listener hears only this idle-at-bottom state change, not every state
            // change.
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(absListView, scrollState);
            }
        }
        // The soft keyboard is hidden as soon as the user starts dragging.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            KeyboardUtils.hideSoftInput(absListView);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public boolean canLoadMore() {
        // Both this view's state and the footer's own state must be reset, so setting LOADING
        // blocks repeated triggers until the caller sets RESET again.
        return state == PullLoadState.RESET && footerView.isResetState();
    }

    public PullLoadState getState() {
        return state;
    }

    public void setState(PullLoadState state) {
        this.state = state;

        switch (state) {
            case RESET:
                footerView.showReset();
                break;
            case LOADING:
                footerView.showLoading();
                break;
            case HIDE:
                footerView.hide();
                break;
            case NONE:
                footerView.showEmpty();
                break;
            default:
                break;
        }
    }

    public void setOnExtensionScrollListener(ListScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setOnListViewLoadMoreListener(CompletionCallback listener) {
        this.loadMoreListener = listener;
    }
    
    public void setFooterViewBackground(int background){
        footerView.setFooterViewBackground(background);
    }
}
