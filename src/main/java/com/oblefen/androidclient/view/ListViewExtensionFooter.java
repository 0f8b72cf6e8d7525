/*
 * ListView that requests the next page when the user stops scrolling with its last row showing. It
 * appends a non-selectable CommonFooterView and acts as its own scroll listener. setState changes
 * both the stored FooterState and the footer's look. Loading is only requested while both are in
 * the reset state, so callers set LOADING before fetching and RESET afterwards.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;

/**
 * ListView滑到底部加载更多
 *
 */
public class ListViewExtensionFooter extends ListView implements AbsListView.OnScrollListener {

    private CommonFooterView footerView;
    private LoadMoreListener loadMoreListener;
    private FooterState state;
    private ExtensionScrollListener extensionScrollListener;

    public ListViewExtensionFooter(Context context, AttributeSet attrs) {
        this(context, attrs,  -1);
    }

    public ListViewExtensionFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor the footer is never created and no scroll listener is set.
        if (isInEditMode()) {
            return;
        }

        footerView = new CommonFooterView(context);
        // Null data and false for selectable, so the footer row can't be selected.
        addFooterView(footerView, null, false);
        
        setState(FooterState.RESET);
        footerView.setEnabled(false);
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // getCount includes the footer, so a count above 1 means at least one data row. With 20
        // rows the count is 21, and the check passes when position 20, the footer, is the last
        // visible.
        if (view.getCount() > 1 && view.getLastVisiblePosition() == view.getCount() - 1) {//滑动到最后一条
            if (scrollState == SCROLL_STATE_IDLE) {

                // Offline takes priority: a toast is shown and no load is requested.
                if (getContext() != null && !NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showNetworkError(getContext());
                } else if (loadMoreListener != null && canLoadMore()) {
                    loadMoreListener.onLoadNext();
                }

                // Notified at every idle stop at the bottom, whether or not a load was requested.
                if(extensionScrollListener != null){
                    extensionScrollListener.onFooterScrollState(view,scrollState);
                }

            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if(extensionScrollListener != null){
            // Forwarded on every scroll, with no bottom check.
            extensionScrollListener.onFooterScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
        }

    }

    public boolean canLoadMore(){
        // Both the stored state and the footer's own state must be reset; LOADING, HIDE or NONE
        // block further loads.
        return state == FooterState.RESET && footerView.isResetState();
    }

    public FooterState getState() {
        return this.state;
    }

    public void setState(FooterState state) {
        this.state = state;
        switch (state) {
            case RESET:
                footerView.showResetState();
                break;

            case LOADING:
                footerView.showLoading();
                break;
            case HIDE:
                footerView.hideFooter();
                break;
            case NONE:
                footerView.showEmpty();
                break;
            default:
                break;
        }
    }

    public void setOnExtensionScrollListener(ExtensionScrollListener extensionScrollListener){
        this.extensionScrollListener = extensionScrollListener;
    }

    public void setOnListViewLoadMoreListener(LoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }

    public void setFooterViewBackground(int bgColor){
        footerView.setFooterViewBackground(bgColor);
    }

    public interface LoadMoreListener {
        public void onLoadNext();
    }

    public interface ExtensionScrollListener{

        /**
         * Called when the list stops scrolling at its last item.
         */
        public void onFooterScrollState(AbsListView view, int scrollState);

        public void onFooterScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }


    public enum FooterState{
        RESET,
        LOADING,
        HIDE,
        NONE
    }

}
