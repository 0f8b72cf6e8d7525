/*
 * Extends ListView with a non-selectable footer that shows a load state, and asks a listener for
 * the next page when scrolling stops at the bottom. setState stores the state and sets the
 * footer's look. canLoadMore needs both this state and the footer to be in reset, so no new
 * request starts until the state returns to RESET.
 */
package com.main.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;

public class ListViewExtensionFooter extends ListView implements AbsListView.OnScrollListener {

    private LoadNextListener loadMoreListener;
    private CommonFooterView footerView;
    private ListScrollTracker extensionScrollListener;

    private ListLoadState state;

    public ListViewExtensionFooter(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ListViewExtensionFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor the constructor stops here, so footerView stays null and no scroll
        // listener is set.
        if (isInEditMode()) {
            return;
        }

        footerView = new CommonFooterView(context);
        // Passing false makes the footer unselectable, but it still counts in getCount, so the
        // last position checked below is the footer itself.
        addFooterView(footerView, null, false);

        setState(ListLoadState.RESET);
        footerView.setEnabled(false);

        // The view listens to its own scrolling. A listener set from outside through
        // setOnScrollListener would replace this one, so extra scroll handling goes through
        // setOnExtensionScrollListener.
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling comes to rest with the footer visible and at least one row
        // besides it. With a count of 1 only the footer exists, so an empty list never triggers
        // loading.
        if (view.getCount() > 1 && view.getLastVisiblePosition() == (view.getCount() - 1) && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {

            // Without a network a toast is shown instead of loading, and the forwarded call below
            // still runs in both cases.
            if (getContext() != null && !NetworkUtils.isNetworkConnected(getContext())) {
                ToastUtils.showNetworkError(getContext());
            } else if (loadMoreListener != null && canLoadMore()) {
                loadMoreListener.onLoadNext();
            }

            // The extra listener hears state changes only in this bottom-and-idle case, while
            // onScroll forwards every event.
            if (extensionScrollListener != null) {
                extensionScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            // Starting a touch drag hides the soft keyboard.
            KeyboardUtils.hideSoftInput(view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (extensionScrollListener != null) {
            extensionScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public boolean canLoadMore() {
        return state == ListLoadState.RESET && footerView.isResetState();
    }

    public ListLoadState getState() {
        return state;
    }

    public void setState(ListLoadState state) {
        this.state = state;
        switch (state) {
            case HIDE:
                footerView.hide();
                break;
            case RESET:
                footerView.showReset();
                break;
            case LOADING:
                footerView.showLoading();
                break;
            case NONE:
                footerView.showEmpty();
                break;
            default:
                break;
        }
    }

    public void updateFooter() {
        footerView.hideFooterView();
    }

    public void setOnExtensionScrollListener(ListScrollTracker listener) {
        this.extensionScrollListener = listener;
    }

    public void setOnListViewLoadMoreListener(LoadNextListener listener) {
        loadMoreListener = listener;
    }

    public void setFooterViewBackground(int resid) {
        footerView.setFooterViewBackground(resid);
    }

    public CommonFooterView getCommonFooterView() {
        return footerView;
    }
}
