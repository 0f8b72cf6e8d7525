/*
 * A StickyListHeadersListView that adds a CommonFooterView as its footer and tracks a FooterState,
 * with setState storing the state and switching the footer's display. The list registers itself as
 * its own scroll listener, so callers listen through setOnExtensionScrollListenter: onScroll
 * forwards every event, but onScrollStateChanged forwards only when scrolling stops with the last
 * row visible. That same event calls onLoadMore when canLoadMore holds. canLoadMore needs the
 * RESET state, so setting LOADING, HIDE or NONE blocks further load requests until RESET is set
 * again.
 */
package com.main.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.main.common.view.CommonFooterView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 滚动屏幕Stickylistview
 */
public class StickyListHeadersListViewExtensionFooter extends StickyListHeadersListView implements AbsListView.OnScrollListener {
    private CommonFooterView footerView;
    private FooterState footerState;
    private ExtensionScrollListener scrollListener;
    private OnLoadMoreListener loadMoreListener;
    int firstOffset = 0;
    int secondOffset = 0;

    public StickyListHeadersListViewExtensionFooter(Context context) {
        super(context);
        initFooter(context);
    }

    public StickyListHeadersListViewExtensionFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public StickyListHeadersListViewExtensionFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooter(context);
    }

    private void initFooter(Context context) {
        footerView = new CommonFooterView(context);
        addFooterView(footerView);
        // Starting in RESET lets canLoadMore succeed as soon as the footer's getEnableLoading
        // returns true.
        setState(FooterState.RESET);
        footerView.setEnabled(false);
        // The list listens to its own scrolling; calling setOnScrollListener elsewhere replaces
        // this and stops both load-more and forwarding to scrollListener.
        setOnScrollListener(this);
    }

    /**
     * 获取Footer的状态
     */
    public FooterState getSate() {
        return footerState;
    }

    public void setState(FooterState footerState) {
        this.footerState = footerState;
        switch (footerState) {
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
        }
    }

    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a scroll that comes to rest with the last position visible counts. Scrolling past
        // the bottom without stopping triggers nothing, and scrollListener never hears about other
        // state changes.
        if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (loadMoreListener != null && canLoadMore())
                loadMoreListener.onLoadMore();
            if (scrollListener != null)
                scrollListener.onStateChanged(view, scrollState);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null)
            scrollListener.onScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public void setOnExtensionScrollListenter(ExtensionScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnListViewLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setFooterViewBackground(int resid) {
        footerView.setFooterViewBackground(resid);
    }

    /**
     * Both conditions must hold: the state is RESET, so no load is in progress or finished, and
     * the footer reports loading as enabled.
     */
    public boolean canLoadMore() {
        return footerState == FooterState.RESET && footerView.getEnableLoading();
    }

    public enum FooterState {
        RESET, LOADING, HIDE, NONE
    }

    public interface ExtensionScrollListener {
        public abstract void onStateChanged(AbsListView view, int scrollState);

        public abstract void onScrolled(AbsListView view, int firstVisibileItem, int visibleItemCount, int totalItemCount);
    }

}
