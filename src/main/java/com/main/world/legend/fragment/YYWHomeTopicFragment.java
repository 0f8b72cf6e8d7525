/*
 * Home topic list that loads when it is created and again whenever it becomes visible while still
 * empty. Every request asks listPresenter for topics from an offset: 0 for a first load, or the
 * adapter's current item count for the next page, so 20 loaded items give offset 20. Results go to
 * the base class, and then the loading view is hidden.
 */
package com.main.world.legend.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.main.world.legend.model.ReplyListModel;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;

public class YYWHomeTopicFragment extends BaseHomeListFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoadingView();
        setVisibleState(true);
    }

    @Override
    public void setVisibleState(boolean isVisible) {
        // Once the adapter holds items, becoming visible does not trigger a reload.
        if (listAdapter != null && listAdapter.getCount() > 0) {
            return;
        }
        onRefresh();
    }

    @Override
    protected void setEmptyView(LegendDefaultEmptyView emptyView) {
        emptyView.setEmptyViewText(R.string.home_star_user_empty);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (listPresenter != null) {
            // A refresh while items are already shown sends no request, so a list that already has
            // items is not refreshed from here.
            if (listAdapter != null && listAdapter.getCount() > 0) {
                return;
            }
            listPresenter.loadHomeTopics(0);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        if (!canLoad()) {
            return;
        }
        if (listPresenter != null) {
            listPresenter.loadHomeTopics(0);
        }
    }

    @Override
    public void onLoadNext() {
        super.onLoadNext();
        if (listPresenter != null) {
            listPresenter.loadHomeTopics(listAdapter.getCount());
        }
    }

    @Override
    public void getHomeTopicList(ReplyListModel mReplyListModel) {
        super.getHomeTopicList(mReplyListModel);
        hideLoadingView();
    }

}
