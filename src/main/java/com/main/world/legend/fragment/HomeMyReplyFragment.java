/*
 * Shows the current user's replies in a BaseHomeListFragment list, with isPost and sortType read
 * from the arguments and sortType falling back to 1. In post mode pages come from
 * loadTopicsBySearch with 2 as its second argument; otherwise they come from
 * topicPresenter.loadMyReplies. Later pages use the adapter count as the offset. loadFirstPage
 * runs the base logic and then loads only when canRefresh allows. A successful first page stops
 * refreshing, restores needReload and posts ThreeIntEvent.post(0, 0, 0). A CancelEvent clears
 * needReload and reloads. isReplyMode returns true here, unlike the publish and note lists.
 */
package com.main.world.legend.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.main.world.circle.event.CancelEvent;
import com.main.world.legend.event.PositionEvent;
import com.main.world.legend.event.SelectionEvent;
import com.main.world.legend.event.ThreeIntEvent;
import com.main.world.legend.model.PostModel2;
import com.main.world.legend.model.ReplyListModel;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;

public class HomeMyReplyFragment extends BaseHomeListFragment {

    private int listType = 1;
    private int sortType = 1;
    private boolean isPost = false;
    /**
     * A CancelEvent sets this to false; the next first page sets it back to true.
     */
    private boolean needReload = true;

    public static HomeMyReplyFragment newInstance(boolean isPost, int sortType) {
        HomeMyReplyFragment fragment = new HomeMyReplyFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_post", isPost);
        args.putInt("sort_type", sortType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            isPost = getArguments().getBoolean("is_post");
            // Falls back to 1 when "sort_type" is missing, matching the field's initial value.
            sortType = getArguments().getInt("sort_type", 1);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void setupEmptyView(LegendDefaultEmptyView view) {
        view.setEmptyViewText(!isPost ? R.string.home_empty : R.string.circle_no_post);
    }

    public void reload() {
        // Starts a refresh through startRefresh instead of requesting data directly.
        refreshOnVisible(true);
    }

    private void loadData() {
        if (topicPresenter != null) {
            if (isPost) {
                // Passes 2 as the second argument, where the publish list passes 1.
                loadTopicsBySearch(0, 2, sortType, "");
            } else {
                topicPresenter.loadMyReplies(0, listType, sortType, 0);
            }
        }
    }

    @Override
    public void refreshOnVisible(boolean first) {
        if (first) {
            startRefresh();
        }
    }

    @Override
    protected void loadFirstPage() {
        super.loadFirstPage();
        // Base first-page work has already run, so only the request is skipped while refreshing is
        // refused.
        if (!canRefresh()) {
            return;
        }
        loadData();
    }

    @Override
    public void getHomeTopicList(ReplyListModel data) {
        super.getHomeTopicList(data);
        stopRefreshing();
        needReload = true;
        // Posted after every first page, whether or not stopRefreshing ran.
        ThreeIntEvent.post(0, 0, 0);
    }

    @Override
    public void onLoadNext() {
        super.onLoadNext();
        if (topicPresenter != null) {
            if (isPost) {
                loadTopicsBySearch(adapter.getCount(), 2, sortType, "");
            } else {
                // The offset is the number of items shown, so 15 replies shown means the next page
                // starts at 15.
                topicPresenter.loadMyReplies(adapter.getCount(), listType, sortType, 0);
            }
        }
    }

    public void onEventMainThread(PositionEvent event) {
        // Outside post mode, PositionEvent flag updates are ignored.
        if (!isPost) {
            return;
        }
        if (adapter != null) {
            adapter.setItemFlagByIdOrType(event.label, event.offset, event.position);
        }
    }

    public void onEventMainThread(SelectionEvent event) {
        onModelSelected(event.model, event.url);
    }

    public void onEventMainThread(CancelEvent event) {
        // A null event is ignored.
        if (event != null) {
            // Set before reload(); the next first page sets it back to true.
            needReload = false;
            reload();
        }
    }

    public boolean showsFilter() {
        return false;
    }

    protected boolean isReplyMode() {
        // Marks this list as reply mode, unlike the publish and note lists, which return false.
        return true;
    }

    public boolean isMineList() {
        return true;
    }

    @Override
    protected void onModelSelected(PostModel2 model, String title) {
        // A null model is ignored. Post mode uses onPostModelSelected; otherwise the base
        // selection handling runs.
        if (model != null) {
            if (isPost) {
                onPostModelSelected(model, title);
            } else {
                super.onModelSelected(model, title);
            }

        }

    }

}
