/*
 * Builds the "my star" screen shown when the user follows nobody. It has a header with follow
 * counts and a link to the user list, and a list of recommended users with per-user follow,
 * "reset" and "follow all" actions. onActivityCreated creates the presenters, binds the list, then
 * calls setVisibleState(true), which loads the first recommendation page through loadCommentCount
 * if the list is empty and the device is online. The first page arrives in addActionItem and later
 * pages in removeActionItem; both replace the list instead of appending to it. One shared
 * requesting flag blocks overlapping follow, follow-all and next-page requests. Each result
 * callback clears it.
 */
package com.main.world.legend.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.annimon.stream.Optional;
import com.jakewharton.rxbinding.view.RxView;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.world.legend.activity.AccountUserIntentBuilder;
import com.main.world.legend.activity.HomeMyStarUserActivity;
import com.oblefen.androidclient.yywHome.activity.HomePersonalActivity;
import com.main.world.legend.adapter.HomeStarRecommendAdapter;
import com.main.world.legend.event.ClearEvent;
import com.main.world.legend.event.NameCountEvent;
import com.main.world.legend.presenter.LegendCommentPresenter;
import com.main.world.legend.presenter.TopicListPresenter;
import com.main.world.legend.home.view.ModelActionView;
import com.main.world.legend.home.view.NoOpHomeTopicView;
import com.main.world.legend.model.FeedItemModel;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.StarTagModel;
import com.main.world.legend.model.UserListModel;
import com.main.world.legend.model.UserStatModel;
import com.main.world.legend.view.HomeMyStarEmptyHeadView;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.main.world.legend.view.LifecycleListener;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;

import java.util.concurrent.TimeUnit;

public class HomeMyStarEmptyFragment extends BaseHomeListFragment
        implements ModelActionView, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener  {

    /**
     * These three views are assigned by HomeMyStarEmptyFragment_ViewBinding.
     */
    @BindView(R.id.layout_recommend_btn) View layoutRecommendBtn;
    @BindView(R.id.btn_reset) Button btnReset;
    @BindView(R.id.btn_star_all) Button btnStarAll;

    /**
     * Null until addListHeader runs, which is why each use checks it first.
     */
    public HomeMyStarEmptyHeadView headView;
    //是否显示红点
    boolean showRedDot = DiskApplication.getInstance().getSharedPreferences("isShowRedDot", 0)
            .getBoolean(AccountManager2.getUserId(), false);
    //已推荐用户
    protected HomeStarRecommendAdapter adapter;
    /**
     * Drives the recommendation pages and follow actions, whose results return through the
     * ModelActionView callbacks below.
     */
    protected LegendCommentPresenter presenter;
    //是否为刷新加载
    private boolean isRefreshing;
    //总共多少个可刷新的数据
    private int totalCount;
    /**
     * The current page of recommended users; followUser looks up clicked positions here.
     */
    private UserListModel userListData;//已推荐的用户
    /**
     * Set when a follow, follow-all or next-page request starts, and cleared in
     * addPersonalModelAt, addActionResult, showActionMessage and removeActionItem.
     */
    private boolean requesting;//防重复点击
    /**
     * Used both as the count for the first page and as the step for next-page offsets.
     */
    private int pageSize = 5;
    /**
     * Used only to load the follow and follower counts shown in the header.
     */
    private TopicListPresenter topicPersonalPresenter;

    public static HomeMyStarEmptyFragment newInstance(boolean showRed) {
        Bundle args = new Bundle();
        args.putBoolean("is_show_red_dot", showRed);
        HomeMyStarEmptyFragment fragment = new HomeMyStarEmptyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The argument replaces the value read from shared preferences; a missing key yields
        // false.
        if (getArguments() != null) {
            showRedDot = getArguments().getBoolean("is_show_red_dot", false);
        }
        // Presenters and the adapter must exist before setVisibleState(true), because it checks
        // adapter.getCount() and may call presenter.loadCommentCount.
        initPresenters();
        initViews();
        showLoadingView();
        setVisibleState(true);
        topicPersonalPresenter.loadMyRelation(AccountManager2.getUserId());
    }

    private void initPresenters(){
        presenter = new LegendCommentPresenter(this);
        // Only the relation-success callback is overridden; it updates the header counts when both
        // the stats and the header exist.
        topicPersonalPresenter = new TopicListPresenter(new NoOpHomeTopicView(getContext()){
            @Override
            public void onHomeMyRelationSuccess(UserStatModel user) {
                if(user !=  null && headView != null){
                    headView.showStarCounts(user.getFollowing(), user.getFollower());
                }
            }
        });
    }

    private void initViews() {
        initAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnListViewLoadMoreListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mListView.setState(ListLoadState.HIDE);
        if(swipeRefreshLayout != null){
            // Pull-to-refresh stays disabled until addActionItem enables it after the first page
            // arrives.
            swipeRefreshLayout.setEnabled(false);
            swipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
                @Override
                public void onRefresh(PtrFrameLayout frame) {
                    if(!NetworkUtils.isNetworkAvailable(getActivity())){
                        ToastUtils.showNetworkError(getActivity());
                        return;
                    }
                    // The refresh does not reload here; it posts a ClearEvent, and the spinner is
                    // stopped by a NameCountEvent whose count is 0.
                    ClearEvent.post();
                }
            });
        }

        // throttleFirst ignores further clicks within one second of an accepted one.
        RxView.clicks(btnReset).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(v->onResetClick(v));
        RxView.clicks(btnStarAll).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(v->onStarAllClick(v));
    }

    /**
     * "Reset" shows the next page of recommendations.
     */
    private void onResetClick(Void aVoid) {
        loadNextPage();
    }

    private void onStarAllClick(Void aVoid) {
        followAll();
    }

    private void followUser(int position) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        // A request is already in progress, so this one is refused with a loading message.
        if (requesting) {
            ToastUtils.show(getActivity(), getString(R.string.loading));
            return;
        }
        requesting = true;
        // The position indexes userListData, which always holds the same list last passed to
        // adapter.replaceItems.
        FeedItemModel item = userListData.getUsers().get(position);
        // Passes 0 when the user's level is 1 and 1 otherwise; the result arrives in
        // addPersonalModelAt or showActionMessage.
        presenter.loadDetailInfo(item.getText(), item.getLevel() == 1 ? 0 : 1, false);
    }

    private void followAll() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        if (requesting) {
            ToastUtils.show(getActivity(), getString(R.string.loading));
            return;
        }
        requesting = true;
        // Sends the names of every user in the adapter; the result arrives in addActionResult.
        presenter.loadCommentDetail(adapter.getUserNames());
    }

    public void initAdapter() {
        adapter = new HomeStarRecommendAdapter(getActivity(),true);
        adapter.setClickListener(position -> {
            followUser(position);
        });
    }

    @Override
    public void addListHeader() {
        // Header clicks launch HomeMyStarUserActivity: onStart opens it with the red-dot flag when
        // online, and onStop opens it with 2.
        headView = new HomeMyStarEmptyHeadView(getActivity());
        headView.setOnItemClickListener(new LifecycleListener() {
            @Override
            public void onStart() {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                    return;
                }
                HomeMyStarUserActivity.launch(getActivity(), false, showRedDot);
            }

            @Override
            public void onStop() {
                HomeMyStarUserActivity.launch(getContext(), 2);
            }
        });
        // The header takes list position 0, which onItemClick relies on.
        mListView.addHeaderView(headView);
        headView.updateRedDot(showRedDot);
        headView.setContentVisible(true);
    }

    @Override
    protected void setupEmptyView(LegendDefaultEmptyView view) {
            // The base empty view is always hidden; when there are no recommendations,
            // addActionItem hides the recommend button and title instead.
            view.setVisibility(View.GONE);
    }

    @Override
    public void setVisibleState(boolean visible) {
        // A first-page load happens only when online and when the adapter exists and is empty, so
        // becoming visible again with data already shown does not reload.
        super.setVisibleState(visible);
        if (visible) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())){
                return;
            }
            if (adapter != null && adapter.getCount() == 0) {
                refreshFirstPage();
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.yyw_home_star_empty_fragment_of_layout;
    }

    protected void refreshFirstPage(){
        loadPage(true);
    }

    protected void loadPage(boolean refresh){
        // Remembered so that addActionItem knows to call onRefreshData for this response.
        isRefreshing = refresh;
        if(refresh) {
            // A refresh resets paging, so the next "reset" requests pageOffset 1 again.
            pageOffset = 0;
        }
        presenter.loadCommentCount(pageSize);
    }

    @Override
    public void addActionItem(UserListModel data) {
        hideLoading();
        userListData = data;
        // The page replaces the list, and totalCount from the response later limits loadNextPage.
        adapter.replaceItems(data.getUsers());
        totalCount = data.getCount();
        setEmptyVisible(adapter.getCount() == 0);
        //有推荐用户时显示按钮和标题
        updateRecommendButton(data.getUsers() != null && data.getUsers().size() > 0);
        // The header may not exist yet, so recommendation data is bound only when it does.
        Optional.ofNullable(headView).ifPresent(head->bindHeadView(data,head));
        if(isRefreshing) {
            onRefreshData();
        }
        if(swipeRefreshLayout != null){
            // Enabled only after data has arrived at least once.
            swipeRefreshLayout.setEnabled(true);
        }
    }

    private static void bindHeadView(UserListModel data, HomeMyStarEmptyHeadView head) {
        head.setRecommendData(data);
    }

    private void updateRecommendButton(boolean show) {
        if (show) {
            layoutRecommendBtn.setVisibility(View.VISIBLE);
            Optional.ofNullable(headView).ifPresent(head->showHeadLayout(head));
        } else {
            layoutRecommendBtn.setVisibility(View.GONE);
            Optional.ofNullable(headView).ifPresent(head->hideHeadLayout(head));
        }
    }

    private static void showHeadLayout(HomeMyStarEmptyHeadView head) {
        head.setRecommendTitleVisible(true);
    }

    private static void hideHeadLayout(HomeMyStarEmptyHeadView head) {
        head.setRecommendTitleVisible(false);
    }

    public  void stopRefresh(){
        // Completes the pull-to-refresh only when it is actually running.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.refreshComplete();
        }
    }

    public void updateHeadCounts(int following, int follower){
        if(headView != null){
            headView.showStarCounts(following, follower);
        }
    }

    public void setShowRedDot(boolean showRedDot){
        if(headView != null){
            // The flag is stored only while the head view exists; a call made before addListHeader
            // is ignored.
            this.showRedDot = showRedDot;
            headView.updateRedDot(showRedDot);
        }
    }

    @Override
    public void addPersonalModelAt(HomeSimpleModel model, int pos) {
        requesting = false;
        // On success only the row at pos changes its follow status, using the returned subtitle;
        // otherwise the server message is shown.
        if (model.isState()) {
            adapter.setFollowStatus(model.getSubtitle(), pos);
        } else {
            ToastUtils.show(getActivity(), model.getMessage());
        }
    }

    @Override
    public void addActionResult(StarTagModel model) {
        requesting = false;
        // Every returned tag id is set to follow status 1, and only when the response reports
        // isStar.
        if(model != null && model.isStar()){
            adapter.setFollowStatuses(model.getTagIds(), 1);
            ToastUtils.show(getActivity(), getString(R.string.home_star_followed_all));
        }
    }

    @Override
    public void showActionMessage(String msg) {
        requesting = false;
        // An empty message is treated as a network error.
        if(!TextUtils.isEmpty(msg)){
            ToastUtils.show(getActivity(), msg);
        }else{
            ToastUtils.showNetworkError(getActivity());
        }
    }

    /**
     * 星辰 Item 点击进入个人主页
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Positions run from the header at 0 through the last item at adapter.getCount(); with 5
        // users, positions 1 to 5 map to adapter indexes 0 to 4, and anything higher is ignored.
        if(pos < adapter.getCount() + 1) {
            // The throttle check runs before the header check, so a header tap also counts toward
            // the one-second window.
            if (AppUtils.isWithinThrottleWindow(1000)) {
               return;
            }
            if(pos == 0){
                return;
            }
            FeedItemModel model = adapter.getItem(pos - 1);
            new AccountUserIntentBuilder(getActivity())
                    .setAccountUserId(model.getText())
                    .setTargetClass(HomePersonalActivity.class)
                    .launch();
        }
    }

    /**
     * 星辰加载更多
     */
    @Override
    public void onLoadNext() {
        if(!NetworkUtils.isNetworkAvailable(getActivity())){
             ToastUtils.showNetworkError(getActivity());
            return;
        }
        // loadNextPage checks the network again, so calling it directly from "reset" is also
        // guarded.
        loadNextPage();
    }

    protected void loadNextPage(){
        if(!NetworkUtils.isNetworkAvailable(getActivity())){
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        if (requesting) {
            ToastUtils.show(getActivity(), getString(R.string.loading));
            return;
        }
        // For example, with pageSize 5 and totalCount 12, pages 1 and 2 are loaded, then at
        // pageOffset 3 the check 15 > 12 stops further requests.
        if (pageOffset * pageSize > totalCount) {
            ToastUtils.show(getActivity(), getString(R.string.all_data_complete));
            return;
        }
        // The page index is raised before the request, so the offset for pageOffset 1 is 5, and the
        // first page at offset 0 comes only from loadPage.
        ++pageOffset;
        requesting = true;
        // The response arrives in removeActionItem, which replaces the shown page instead of
        // adding to it.
        presenter.deleteComment(pageOffset * pageSize, pageSize);
    }

    @Override
    public void removeActionItem(UserListModel data) {
        requesting = false;
        // An empty page keeps the current list and totalCount and only shows the "all loaded"
        // message.
        if (data.getUsers() != null && data.getUsers().size() > 0) {
            totalCount = data.getCount();
            userListData = data;
            adapter.replaceItems(data.getUsers());
        } else {
            ToastUtils.show(getActivity(), getString(R.string.all_data_complete));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        // Returns false so long presses are not consumed.
        return false;
    }

    public void onEventMainThread(NameCountEvent event) {
        if (event == null){
            return;
        }
        // A zero count ends the pull-to-refresh started by posting ClearEvent.
        if (event.getCount() == 0) {
            stopRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenters are created only in onActivityCreated, so either may still be null here.
        if (presenter != null){
            presenter.detachView();
        }
        if (topicPersonalPresenter != null){
            topicPersonalPresenter.detachView();
        }
    }
}
