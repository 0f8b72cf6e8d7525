/*
 * Lists recommended star users with follow buttons, pages through them with
 * LegendCommentPresenter, and opens a user's personal page on tap. onActivityCreated reads
 * isOwner, builds the adapter and listeners, and starts a refresh. loadList resets pageOffset and
 * requests the first page through presenter.loadCommentCount, whose result goes to addActionItem;
 * loadNextPage advances pageOffset and calls presenter.deleteComment, whose result goes to
 * removeActionItem. Follow clicks and paging share the isLoading flag, so only one of those
 * requests runs at a time; the follow and page callbacks and showActionMessage clear it. In an
 * owner instance, a successful follow reloads the relation stats, and these are pushed to
 * HomeMyStarUserActivity when that is the host.
 */
package com.main.world.legend.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.world.legend.activity.AccountUserIntentBuilder;
import com.main.world.legend.activity.HomeMyStarUserActivity;
import com.oblefen.androidclient.yywHome.activity.HomePersonalActivity;
import com.main.world.legend.adapter.HomeStarRecommendAdapter;
import com.main.world.legend.event.ModelPositionEvent;
import com.main.world.legend.event.NameCountEvent;
import com.main.world.legend.model.FeedItemModel;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.StarTagModel;
import com.main.world.legend.model.UserListModel;
import com.main.world.legend.model.UserStatModel;
import com.main.world.legend.presenter.LegendCommentPresenter;
import com.main.world.legend.home.view.ModelActionView;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.oblefen.androidclient.R;

public class HomeMyStarRecommendFragment extends BaseHomeListFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ModelActionView {
    /**
     * Built by initAdapter and set on the list; it supplies the rows used by item clicks and
     * follow clicks.
     */
    protected HomeStarRecommendAdapter adapter;
    protected LegendCommentPresenter presenter;
    private UserListModel userListResult;
    private boolean isOwner;
    /**
     * Blocks a second follow or next-page request while one is in flight.
     */
    private boolean isLoading;
    /**
     * Records whether the last loadList call was a refresh.
     */
    private boolean isRefresh;
    /**
     * Set while a next-page request is outstanding, so a failure can undo the page advance.
     */
    private boolean isLoadingNextPage;
    /**
     * Used as the request size and in both paging checks.
     */
    private int pageSize = 20;
    /**
     * The total user count from the most recent non-empty result.
     */
    private int totalCount;

    public static HomeMyStarRecommendFragment createOwner(boolean isOwner) {
        HomeMyStarRecommendFragment fragment = new HomeMyStarRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOwner", isOwner);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The presenter is created after the base setup; the list is wired before the loading view
        // shows and the first refresh starts.
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            isOwner = getArguments().getBoolean("isOwner");
        }
        presenter = new LegendCommentPresenter(this);
        initList();
        showLoadingView();
        startRefresh();
    }

    private void initList() {
        initAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnListViewLoadMoreListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // An offline pull ends the refresh animation at once, so the spinner does not
                    // hang.
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                        ToastUtils.showNetworkError(getActivity());
                        stopRefreshing();
                        return;
                    }
                    loadList(true);
                }
            });
        }
    }

    /**
     * The network and in-flight checks run before isLoading is set, so a rejected click leaves it
     * unchanged. The second argument is 0 for level-1 items and 1 for every other level.
     */
    private void onFollowClick(int position) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        if (isLoading) {
            ToastUtils.show(getActivity(), getString(R.string.loading));
            return;
        }
        isLoading = true;
        FeedItemModel item = adapter.getItem(position);
        presenter.loadDetailInfo(item.getText(), item.getLevel() == 1 ? 0 : 1, false);
    }

    public void initAdapter() {
        adapter = new HomeStarRecommendAdapter(getActivity(), true);
        adapter.setClickListener(this::onFollowClick);
    }

    @Override
    public void setVisibleState(boolean isVisible) {
        super.setVisibleState(isVisible);
        if (isVisible) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) return;
            if (adapter != null && adapter.getCount() == 0) {
                refreshList();
            }
        }
    }

    public void refreshList() {
        loadList(true);
    }

    /**
     * A refresh resets pageOffset to 0; a call that is not a refresh keeps the current offset.
     */
    protected void loadList(boolean isRefresh) {
        this.isRefresh = isRefresh;
        if (isRefresh) {
            pageOffset = 0;
        }
        presenter.loadCommentCount(pageSize);
    }

    /**
     * Replaces the rows instead of appending them, and shows the empty view when the new list has
     * no users.
     */
    @Override
    public void addActionItem(UserListModel userListResult) {
        hideLoadingView();
        stopRefreshing();
        this.userListResult = userListResult;
        adapter.replaceItems(userListResult.getUsers());
        totalCount = userListResult.getCount();
        setEmptyVisible(adapter.getCount() == 0);
        updateLoadMoreState(userListResult);
        if (isRefresh) {
            stopRefreshing();
        }
    }

    private void updateLoadMoreState(UserListModel userListResult) {
        if (userListResult != null && userListResult.getUsers() != null) {
            // More pages are assumed while the last page was non-empty and count is at least
            // (pageOffset + 1) * pageSize. With pageSize 20 on page 0, a count of 20 shows
            // load-more and 19 hides it.
            if (userListResult.getUsers().size() > 0 && userListResult.getCount() >= (pageOffset + 1) * pageSize) {
                mListView.setState(ListLoadState.RESET);
            } else {
                mListView.setState(ListLoadState.HIDE);
            }
        } else {
            mListView.setState(ListLoadState.HIDE);
        }
    }

    /**
     * refreshComplete is called only while the layout is refreshing, so this can be called
     * repeatedly.
     */
    public void stopRefreshing() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.refreshComplete();
        }
    }

    /**
     * On success, the row at the given position takes the follow status from the result's
     * subtitle, and owner instances also reload their counts; on failure, the result's message is
     * shown.
     */
    @Override
    public void addPersonalModelAt(HomeSimpleModel result, int position) {
        isLoading = false;
        if (result.isState()) {
            if (isOwner) {
                updateRelation();
            }
            adapter.setFollowStatus(result.getSubtitle(), position);
        } else {
            ToastUtils.show(getActivity(), result.getMessage());
        }
    }

    private void updateRelation() {
        // Requests the stats of the signed-in user; nothing happens while topicPresenter is null.
        if (topicPresenter != null) {
            topicPresenter.loadMyRelation(AccountManager2.getUserId());
        }
    }

    @Override
    public void onHomeMyRelationSuccess(UserStatModel statInfo) {
        // The counts go to the host only when it is HomeMyStarUserActivity.
        if (getActivity() instanceof HomeMyStarUserActivity) {
            ((HomeMyStarUserActivity) getActivity()).setFollowAndFans(statInfo.getFollowing(), statInfo.getFollower());
        }
    }

    @Override
    public void addActionResult(StarTagModel tagModel) {
        isLoading = false;
        if (tagModel != null && tagModel.isStar()) {
            // Marks every returned tag id with follow status 1.
            adapter.setFollowStatuses(tagModel.getTagIds(), 1);
            ToastUtils.show(getActivity(), getString(R.string.home_star_followed_all));
        }
    }

    @Override
    public void showActionMessage(String msg) {
        isLoading = false;
        if (isLoadingNextPage) {
            isLoadingNextPage = false;
            pageOffset--;
            mListView.setState(ListLoadState.RESET);
        }
        stopRefreshing();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(getActivity(), msg);
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the adapter's rows are ignored, and taps within the 1000 ms throttle
        // window are dropped.
        if (position < adapter.getCount()) {
            if (AppUtils.isWithinThrottleWindow(1000L)) {
                return;
            }
            FeedItemModel item = adapter.getItem(position);
            new AccountUserIntentBuilder(getActivity())
                    .setAccountUserId(item.getText())
                    .setTargetClass(HomePersonalActivity.class).start();
        }
    }

    @Override
    public void onLoadNext() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        // The LOADING footer is set before loadNextPage's own checks run.
        mListView.setState(ListLoadState.LOADING);
        loadNextPage();
    }

    protected void loadNextPage() {
        if (isLoading) {
            ToastUtils.show(getActivity(), getString(R.string.loading));
            return;
        }
        // The check uses pages already requested: with pageSize 20 and totalCount 30, pageOffset
        // 2 gives 40 > 30 and stops.
        if (pageOffset * pageSize > totalCount) {
            ToastUtils.show(getActivity(), getString(R.string.all_data_complete));
            return;
        }
        // The offset is advanced before the request; for example, pageOffset 1 asks for 20 users
        // starting at 20.
        pageOffset++;
        isLoading = true;
        isLoadingNextPage = true;
        presenter.deleteComment(pageOffset * pageSize, pageSize);
    }

    /**
     * Appends rows for a next page. An empty page shows the all-loaded toast and keeps the
     * previous totalCount.
     */
    @Override
    public void removeActionItem(UserListModel userListResult) {
        isLoading = false;
        isLoadingNextPage = false;
        updateLoadMoreState(userListResult);
        if (userListResult.getUsers() != null && userListResult.getUsers().size() > 0) {
            totalCount = userListResult.getCount();
            adapter.appendItems(userListResult.getUsers());
        } else {
            ToastUtils.show(getActivity(), getString(R.string.all_data_complete));
        }
    }

    public void onEventMainThread(NameCountEvent event) {
        if (event != null) {
            // A count of 0 ends any pull-to-refresh still running.
            if (event.getCount() == 0) {
                stopRefreshing();
            }
        }
    }

    @Override
    public void onEventMainThread(ModelPositionEvent event) {
        if (event != null) {
            // Only changes marked as coming from the user start a refresh.
            if (event.getFromUser()) {
                startRefresh();
            }
        }
    }

    @Override
    protected void setupEmptyView(LegendDefaultEmptyView emptyView) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached after the base teardown, so later callbacks no longer reach
        // this fragment.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
