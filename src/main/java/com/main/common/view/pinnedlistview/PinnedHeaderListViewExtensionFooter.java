package com.main.common.view.pinnedlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.CommonFooterView;
import com.main.common.view.ListLoadState;
import com.main.common.view.LoadNextListener;

/**
 * A {@link PinnedHeaderListView} with a "load more" footer: when the user stops scrolling at the
 * last row, the listener is asked for the next page (as ListViewExtensionFooter does).
 */
public class PinnedHeaderListViewExtensionFooter extends PinnedHeaderListView {

    private LoadNextListener loadMoreListener;
    private CommonFooterView footerView;
    private ListLoadState state;

    public PinnedHeaderListViewExtensionFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        footerView = new CommonFooterView(context);
        addFooterView(footerView, null, false);
        setState(ListLoadState.RESET);
        footerView.setEnabled(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (view.getCount() > 1 && view.getLastVisiblePosition() == view.getCount() - 1
                && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (getContext() != null && !NetworkUtils.isNetworkConnected(getContext())) {
                ToastUtils.showNetworkError(getContext());
            } else if (loadMoreListener != null && canLoadMore()) {
                loadMoreListener.onLoadNext();
            }
        }
    }

    public boolean canLoadMore() {
        return state == ListLoadState.RESET && footerView.isResetState();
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

    /** Back to the "load more" state after a page came in. */
    public void resetFooter() {
        setState(ListLoadState.RESET);
    }

    public void setOnListViewLoadMoreListener(LoadNextListener listener) {
        this.loadMoreListener = listener;
    }
}
