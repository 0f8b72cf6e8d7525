/*
 * Lists notices through the inherited topicPresenter. Offset 0 is requested on creation, on
 * refresh and on index changes; the current item count is the offset for each further page. The
 * reply handler posts PositionEvent 3 when the network is available.
 */
package com.main.world.legend.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.model.ReplyListModel;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.main.world.message.event.PositionEvent;
import com.main.world.message.model.IndexListener;
import com.oblefen.androidclient.R;

public class HomeNoticesFragment extends BaseHomeListFragment implements IndexListener {
    private boolean isFirstLoad = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter.setShowReplyTime(true);
        adapter.setShowFooter(false);
        // Offline at creation, only a toast is shown; nothing loads until a later refresh or index
        // change.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            showLoadingView();
            initData();
        }
    }

    @Override
    protected void setupEmptyView(LegendDefaultEmptyView emptyView) {
        emptyView.setEmptyViewText(R.string.message_no_at);
    }


    @Override
    public void refreshOnVisible(boolean visible) {
        super.refreshOnVisible(visible);
        if (visible) {
            startRefresh();
        }
    }

    public void initData() {
        // Skips the request when rows are already present, so returning to the screen does not
        // fetch them again.
        if (adapter.getCount() > 0) {
            return;
        }
        topicPresenter.loadNoticeList(0);
    }

    @Override
    public void getHomeTopicList(ReplyListModel model) {
        super.getHomeTopicList(model);
        // The network is checked after the superclass has handled the reply; PositionEvent 3 is
        // posted only when online.
        if (NetworkUtils.isNetworkAvailable(getActivity()) == false) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        PositionEvent.postPosition(3);
    }

    @Override
    public void refreshList() {
        super.refreshList();
        // super.refreshList always runs; the request from offset 0 is sent only when canRefresh
        // allows it.
        if (!canRefresh()) {
            return;
        }
        topicPresenter.loadNoticeList(0);
    }

    @Override
    public void onLoadNext() {
        if (!NetworkUtils.isNetworkAvailable(getActivityContext())) {
            ToastUtils.showNetworkError(getActivityContext());
            return;
        }
        // An empty list never requests a next page, because offset 0 would fetch the first page
        // again.
        if (adapter.getCount() <= 0) {
            return;
        }
        super.onLoadNext();
        // The offset is the number of rows shown; with 20 rows, the request is loadNoticeList(20).
        topicPresenter.loadNoticeList(adapter.getCount());
    }

    @Override
    public void onIndexChanged(int index) {
        // The first call loads whatever the index is; after that, only positive indexes reload.
        if (isFirstLoad || index > 0) {
            isFirstLoad = false;
            if (topicPresenter != null) {
                topicPresenter.loadNoticeList(0);
            }
        }
    }
}
