/*
 * Shows the current user's published items in a BaseHomeListFragment list, with isPost and
 * sortType read from the arguments. First pages are started by reload and refreshOnVisible through
 * startRefresh, and by loadFirstPage, which runs the base logic and then loads only when
 * canRefresh allows it. Later pages use the adapter count as the offset. A successful first page
 * stops the refresh indicator and posts RangeEvent.post(0, 0, 0). PositionEvent flag updates apply
 * only in post mode, and SelectionEvent is routed through onModelSelected.
 */
package com.main.world.legend.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.main.world.legend.event.PositionEvent;
import com.main.world.legend.event.RangeEvent;
import com.main.world.legend.event.SelectionEvent;
import com.main.world.legend.model.PostModel2;
import com.main.world.legend.model.ReplyListModel;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;

/**
 * Posts the user published. isPost chooses between the shared loadTopicsBySearch path and
 * topicPresenter.loadMyPosts.
 */
public class HomeMyPublishFragment extends BaseHomeListFragment {

    private int listType = 1;
    private int sortType = 1;
    private boolean isPost = false;

    public static HomeMyPublishFragment newInstance(boolean isPost, int sortType) {
        HomeMyPublishFragment fragment = new HomeMyPublishFragment();
        Bundle args = new Bundle();
        args.putBoolean("isPost", isPost);
        args.putInt("sort_type", sortType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onActivityCreated, so anything the base setup calls sees
        // these values instead of the field defaults.
        if (getArguments() != null) {
            isPost = getArguments().getBoolean("isPost");
            // With no default given, a missing "sort_type" yields 0 rather than the field's
            // initial 1.
            sortType = getArguments().getInt("sort_type");
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void setupEmptyView(LegendDefaultEmptyView view) {
        view.setEmptyViewText(!isPost ? R.string.home_empty : R.string.circle_no_post);
        if (!isPost) {
            view.setDefaultMarginTop();
        }
    }

    public void reload() {
        // Goes through refreshOnVisible(true) and startRefresh rather than calling loadData
        // directly.
        refreshOnVisible(true);
    }

    private void loadData() {
        if (topicPresenter != null) {
            if (isPost) {
                loadTopicsBySearch(0, 1, sortType, "");
            } else {
                topicPresenter.loadMyPosts(0, listType, sortType, 0);
            }
        }
    }

    @Override
    public void refreshOnVisible(boolean first) {
        // A false argument does nothing.
        if (first) {
            startRefresh();
        }
    }

    @Override
    protected void loadFirstPage() {
        super.loadFirstPage();
        // Base first-page work always runs; the request itself is skipped while canRefresh
        // refuses.
        if (!canRefresh()) return;
        loadData();
    }

    @Override
    public void getHomeTopicList(ReplyListModel data) {
        super.getHomeTopicList(data);
        stopRefreshing();
        RangeEvent.post(0, 0, 0);
    }

    @Override
    public void onLoadNext() {
        super.onLoadNext();
        if (topicPresenter != null) {
            if (isPost) {
                // The offset is the current item count, so with 20 items shown the next page
                // starts at 20.
                loadTopicsBySearch(adapter.getCount(), 1, sortType, "");
            } else {
                topicPresenter.loadMyPosts(adapter.getCount(), listType, sortType, 0);
            }
        }
    }

    public void onEventMainThread(PositionEvent event) {
        // Flag updates from PositionEvent apply only in post mode.
        if (!isPost) return;
        if (adapter != null) {
            adapter.setItemFlagByIdOrType(event.label, event.offset, event.position);
        }
    }

    public void onEventMainThread(SelectionEvent event) {
        onModelSelected(event.model, event.url);
    }

    public boolean showsFilter() {
        return false;
    }

    protected boolean isReplyMode() {
        return false;
    }

    public boolean isMineList() {
        return true;
    }

    @Override
    protected void onModelSelected(PostModel2 model, String title) {
        // A null model is ignored. Post mode opens it through onPostModelSelected; otherwise the
        // base handling is used.
        if (model != null) {
            if (isPost) {
                onPostModelSelected(model, title);
            } else {
                super.onModelSelected(model, title);
            }
        }
    }

}
