/*
 * Shows a user's own posts as a BaseHomeListFragment variant that pages by page number rather than
 * by item count. loadFirstPage resets pageNo and requests offset 0; onLoadNext advances pageNo and
 * requests offset pageNo * pageSize. updateLoadState keeps load-more enabled while the total
 * exceeds the items the loaded pages cover. When the host activity implements ScrollableCheck, its
 * readiness gates pull-to-refresh, and each PositionEvent updates one adapter item.
 */
package com.main.world.legend.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.main.common.view.ListLoadState;
import com.main.world.legend.component.ScrollableCheck;
import com.main.world.legend.event.PositionEvent;
import com.main.world.legend.model.PostModel2;
import com.main.world.legend.model.ReplyListModel;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;

public class HomeMyNoteFragment extends BaseHomeListFragment {

    private String userId;
    private ScrollableCheck host;

    public static HomeMyNoteFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("arg_user_id", userId);
        HomeMyNoteFragment fragment = new HomeMyNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("arg_user_id");
        }
        if (getActivity() instanceof ScrollableCheck) {
            host = (ScrollableCheck) getActivity();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assigned after the base setup, so requests made from here on use pages of 15.
        pageSize = 15;
    }

    @Override
    protected void updateLoadState(ReplyListModel data) {
        // For example, total 40 with pageNo 1 covers 30 items, so RESET; with pageNo 2 it covers
        // 45, so HIDE. An empty or missing item list also gives HIDE.
        if (data != null && data.getItems() != null && data.getItems().size() > 0 && (data.getTotal() > (pageNo + 1) * pageSize)) {
            mListView.setState(ListLoadState.RESET);
        } else {
            mListView.setState(ListLoadState.HIDE);
        }
    }

    @Override
    protected void setupEmptyView(LegendDefaultEmptyView view) {
        view.setEmptyViewText(R.string.circle_no_post);
    }

    @Override
    public void setVisibleState(boolean visible) {
        if (visible) {
            if (adapter != null && adapter.getCount() <= 0) {
                // Becoming visible refreshes only an empty list.
                this.startRefresh();
            }
        }
    }

    public void reload() {
        loadFirstPage();
    }

    @Override
    protected void loadFirstPage() {
        pageNo = 0;
        // Resets the page counter so that later pages are counted from this first one again.
        loadTopicsBySearch(0, 1, 0, userId);
    }

    public void onLazyLoad() {
        // Does nothing while canRefresh refuses.
        if (!canRefresh()) return;
        loadFirstPage();
    }

    @Override
    public void getHomeTopicList(ReplyListModel data) {
        super.getHomeTopicList(data);
        stopRefreshing();
    }

    @Override
    public void getLoadNextList(ReplyListModel data) {
        super.getLoadNextList(data);
    }

    @Override
    public void onLoadNext() {
        super.onLoadNext();
        if (presenter != null) {
            // pageNo advances only when a request is sent: from 0 to 1 gives offset 15 with
            // pageSize 15.
            pageNo++;
            loadTopicsBySearch(pageNo * pageSize, 1, 0, userId);
        }
    }

    public void onEventMainThread(PositionEvent event) {
        if (adapter != null) {
            adapter.updateItem(event.label, event.offset, event.position);
        }
    }

    @Override
    protected boolean canPullRefresh() {
        if (host != null) {
            // When a host is present, pull-to-refresh follows only its readiness and not the base
            // rule.
            return host.isReady();
        }
        return super.canPullRefresh();
    }

    @Override
    public boolean showsFilter() {
        return false;
    }

    @Override
    protected boolean isReplyMode() {
        return false;
    }

    @Override
    public boolean isMineList() {
        return true;
    }

    @Override
    protected void handlePostUpdate(PostModel2 source, String zan) {
        updatePost(source, zan);
    }

}
