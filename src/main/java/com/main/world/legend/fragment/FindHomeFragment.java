/*
 * Pages the home topic list using an offset that moves forward by the page size each time a page
 * arrives. loadFirstPage and onLoadNext request from the current offset, and refreshPage resets it
 * to zero. The two list callbacks advance the offset after the base class has handled the result.
 */
package com.main.world.legend.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.main.world.legend.model.ReplyListModel;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;

public class FindHomeFragment extends BaseHomeListFragment {
    /**
     * Number of items per request; also the step by which the offset advances.
     */
    private int pageSize = 20;
    /**
     * Start index for the next request.
     */
    private int offset = 0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onEmptyViewCreated(LegendDefaultEmptyView emptyView) {

    }

    @Override
    public void loadFirstPage() {
        super.loadFirstPage();
        loadPage();
    }

    //加载/刷新的时候的参数是不一样的
    private void loadPage() {
        // No request is made while the presenter is null.
        if (presenter != null)
            presenter.loadTopicsFromIndex(offset, pageSize);
    }

    @Override
    public void refreshPage() {
        super.refreshPage();
        // When the base class reports the list cannot refresh, the offset and loading are left
        // untouched.
        if (!isRefreshable()) return;
        offset = 0;
        loadPage();
        showRefreshing();
    }

    @Override
    public void getHomeTopicList(ReplyListModel replyListModel) {
        super.getHomeTopicList(replyListModel);
        // Assigned rather than added: after the first page the next load starts at 20.
        offset = pageSize;
    }

    @Override
    public void getLoadNextList(ReplyListModel replyListModel) {
        super.getLoadNextList(replyListModel);
        // For example, 20 becomes 40 after the second page, so the third request starts at 40.
        offset += pageSize;
    }

    @Override
    public void onLoadNext() {
        super.onLoadNext();
        loadPage();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_find_home;
    }
}
