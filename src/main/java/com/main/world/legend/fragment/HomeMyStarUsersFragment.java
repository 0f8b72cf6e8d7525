/*
 * Shows a paged list of users for one user id and list type, opens a user's personal page on tap,
 * and on the page owner's own list offers a one-item dialog whose choice is sent to the presenter.
 * Every load goes through LegendCommentPresenter: loadData asks for the first page, or for every
 * page loaded so far, and its reply arrives in addActionItem, which replaces the list;
 * loadNextPage asks for one more page, whose reply arrives in removeActionItem, which appends it.
 * pageIndex, pageSize and needRefresh are shared between those requests and replies, and the
 * replies use them to decide whether the load-more footer stays. Pull-to-refresh, the fans panel,
 * visibility changes and EventBus events all lead back into refreshList or startRefresh.
 */
package com.main.world.legend.fragment;

import com.jakewharton.rxbinding.view.RxView;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.LoadNextListener;
import com.main.world.legend.activity.AccountUserIntentBuilder;
import com.main.world.legend.activity.HomeMyStarUserActivity;
import com.oblefen.androidclient.yywHome.activity.HomePersonalActivity;
import com.main.world.legend.adapter.HomeStarUserAdapter;
import com.main.world.legend.event.IndexedTextEvent;
import com.main.world.legend.event.ModelPositionEvent;
import com.main.world.legend.event.TitleRangeEvent;
import com.main.world.legend.presenter.LegendCommentPresenter;
import com.main.world.legend.home.view.HomeTopicView;
import com.main.world.legend.home.view.ModelActionView;
import com.main.world.legend.model.FeedItemModel;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.StarTagModel;
import com.main.world.legend.model.UserListModel;
import com.main.world.legend.model.UserStatModel;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

public class HomeMyStarUsersFragment extends BaseHomeListFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, LoadNextListener, HomeTopicView, ModelActionView {

    /**
     * Reloads only when the flag is set and the list is still empty, so a list that already has
     * rows is left alone. The spinner is started first so that stopRefresh has a running refresh
     * to finish.
     */
    @Override
    public void onEventMainThread(FlagEvent event) {
        if (event.getFlag() && adapter != null && adapter.getCount() == 0 && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
            refreshList();
        }
    }

    @Override
    protected void updateEmptyState() {
        // A null adapter also counts as empty, so the empty view can show before initAdapter has
        // run.
        setEmptyVisible(adapter == null || adapter.getCount() == 0);
    }

    /**
     * No arg_delay key is written here, so delayLoad reads false and the first load starts in
     * onActivityCreated unless shouldDeferLoad returns true. witch_red2 also stays false, so the
     * fans panel is never in fans mode.
     */
    public static HomeMyStarUsersFragment newInstance(int type, String mUserId, boolean showRecommend) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_type", type);
        bundle.putString("user_id", mUserId);
        bundle.putBoolean("show_recommend", showRecommend);
        HomeMyStarUsersFragment fragment = new HomeMyStarUsersFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No show_recommend key is written here, so it reads false and the empty view gets no
     * recommend button. With delay true, nothing loads at creation; setVisibleState loads later,
     * once the fragment is visible and the list is empty.
     */
    public static HomeMyStarUsersFragment newInstanceWithDelay(int type, boolean delay, boolean showFansRed, String mUserId) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_type", type);
        bundle.putString("user_id", mUserId);
        bundle.putBoolean("arg_delay", delay);
        bundle.putBoolean("witch_red2", showFansRed);
        HomeMyStarUsersFragment fragment = new HomeMyStarUsersFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.list_home)
    ListViewExtensionFooter mListView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.cl_fans)
    ConstraintLayout clFans;

    protected HomeStarUserAdapter adapter;
    protected LegendCommentPresenter presenter;
    /**
     * pageIndex is zero-based. Request sizes and offsets are multiples of pageSize, and the footer
     * rule compares the server count with (pageIndex + 1) * pageSize.
     */
    private int pageSize = 15;
    private int listType = 1;
    private int pageIndex = 0;
    private boolean delayLoad;
    private String mUserId = "";
    private boolean showRecommend;
    boolean showFansRed;
    protected boolean isSelfPage;
    /**
     * Set by each loadData call; addActionItem reads it and calls onRefreshData (scroll to top)
     * only for refresh loads.
     */
    boolean needRefresh = true;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listType = getArguments().getInt("arg_type", 1);
            delayLoad = getArguments().getBoolean("arg_delay", false);
            showFansRed = getArguments().getBoolean("witch_red2", false);
            // getString returns null when the key is absent, and TextUtils.isEmpty treats null as
            // empty, so a missing id still makes isSelfPage true.
            mUserId = getArguments().getString("user_id");
            showRecommend = getArguments().getBoolean("show_recommend");
        }
        // Computed once here. It gates the long-press dialog and is passed to the adapter.
        isSelfPage = TextUtils.isEmpty(mUserId) || AccountManager2.isCurrentUser(mUserId);
    }

    public void initAdapter() {
        adapter = new HomeStarUserAdapter(getActivity(), isSelfPage);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before the click listener, setAdapter and the first load below,
        // because they all use it.
        initAdapter();
        presenter = new LegendCommentPresenter(this);
        adapter.setClickListener(position -> {
            showStarDialog(position);
        });
        swipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clears the activity's static flag before the reload, as onFansPanelClick also
                // does.
                HomeMyStarUserActivity.mIsLoadedTab = false;
                clearCache();
                refreshList();
            }
        });

        mListView.setAdapter(adapter);
        mListView.setOnListViewLoadMoreListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        autoScrollBackLayout.init();
        clFans.setVisibility(isFansMode() ? View.VISIBLE : View.GONE);
        // throttleFirst lets only the first tap in each one-second window through, so rapid taps
        // trigger a single reload.
        RxView.clicks(clFans)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(s -> onFansPanelClick(s));
        // The first load runs only when neither the subclass hook nor the arg_delay argument
        // defers it.
        if (!shouldDeferLoad() && !delayLoad) {
            startRefresh();
        }
    }

    private void onFansPanelClick(Void t) {
        HomeMyStarUserActivity.mIsLoadedTab = false;
        refreshList();
    }

    private boolean isFansMode() {
        // Fans mode needs list type 3 and witch_red2 set; it decides whether the panel is visible
        // when the view is first set up.
        return listType == 3 && showFansRed;
    }

    @Override
    public void setVisibleState(boolean visible) {
        super.setVisibleState(visible);
        if (visible) {
            // Offline, this returns without a toast, unlike loadData.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                return;
            }
            if (adapter != null && adapter.getCount() == 0) {
                refreshList();
            }
        }
    }

    public void refreshList() {
        loadData(true);
    }

    protected void loadData(boolean needRefresh) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            stopRefresh();
            return;
        }
        // needRefresh true resets to the first page. false keeps pageIndex, so the size below
        // covers every page already shown: with pageIndex 2 it asks for 2 * 15 + 15 = 45 rows, and
        // addActionItem replaces the list with them.
        this.needRefresh = needRefresh;
        if (needRefresh) {
            pageIndex = 0;
        }
        presenter.loadCommentPage(listType, mUserId, pageIndex == 0 ? pageSize : pageIndex * pageSize + pageSize);
    }

    protected void loadNextPage() {
        // The index is advanced before the request. After the first page, pageIndex becomes 1 and
        // the request is offset 15, size 15.
        pageIndex++;
        presenter.submitComment(pageIndex * pageSize, listType, mUserId, pageSize);
    }

    @Override
    public void onLoadNext() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        // The footer shows loading until removeActionItem sets it to RESET or HIDE.
        mListView.setState(ListLoadState.LOADING);
        loadNextPage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the adapter's item count are ignored, so they never reach
        // getItem.
        if (position < adapter.getCount()) {
            long avoidMultiClick = 1000;
            // A second tap within 1000 ms is dropped, so one tap cannot launch the page twice.
            if (AppUtils.isWithinThrottleWindow(avoidMultiClick)) {
                return;
            }
            FeedItemModel model = adapter.getItem(position);
            // The item's text field is used as the account user id of the page to open.
            new AccountUserIntentBuilder(getActivity())
                    .setAccountUserId(model.text)
                    .setTargetClass(HomePersonalActivity.class)
                    .launch();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Always returns true, so the long press is consumed. The dialog opens only on the owner's
        // own page and only for rows inside the adapter's range.
        if (!isSelfPage || position >= adapter.getCount()) {
        } else if (showStarDialog(position)) return true;
        return true;
    }

    private boolean showStarDialog(int position) {
        final FeedItemModel model = adapter.getData().get(position);
        // For the signed-in user's own entry, no dialog is shown and true is returned.
        if (AccountManager2.isCurrentUser(model.text)) {
            return true;
        }
        // The label and the flag sent in onStarDialogChoice use the same test. For example, list
        // type 3 with level 0 gives the home_person_stared label and flag 1, while list type 1
        // gives home_person_cancel_star and flag 0.
        final String[] items = {getActivity().getResources().
                getString(listType != 1 && model.getLevel() != 1 ? R.string.home_person_stared : R.string.home_person_cancel_star)};
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, (di, which) -> onStarDialogChoice(model, di, which)).setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return false;
    }

    private void onStarDialogChoice(FeedItemModel model, DialogInterface di, int which) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivityContext());
            return;
        }
        // The dialog has a single item, so which is 0 for every real choice. The network is
        // checked when the item is tapped, not when the dialog opens.
        if (which == 0) {
            presenter.loadDetailInfo(model.text, listType != 1 && model.getLevel() != 1 ? 1 : 0, true);
        }
    }

    @Override
    public void addActionResult(StarTagModel starTagModel) {

    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    protected void setupEmptyView(LegendDefaultEmptyView emptyView) {
        // The owner's own page (empty id or the signed-in id) gets the follow text for type 1 and
        // the fans text otherwise. The recommend button is added only for type 1 with
        // show_recommend set.
        if (TextUtils.isEmpty(mUserId) || mUserId.equals(AccountManager2.getUserId())) {
            emptyView.setEmptyViewText(listType == 1 ? R.string.home_follow_empty : R.string.home_fans_empty);
            if (listType == 1 && showRecommend) {
                emptyView.setOnBtnClickListener(() -> gotoRecommendPage());
                emptyView.showEmptyButtonState();
                emptyView.setEmptyBtnText(R.string.home_follow_btn);
            }
        } else {
            emptyView.setEmptyViewText(R.string.home_star_user_empty);
        }
    }

    private void gotoRecommendPage() {
        // Acts only when hosted by HomeMyStarUserActivity and that activity is not finishing; any
        // other host does nothing.
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeMyStarUserActivity) {
            ((HomeMyStarUserActivity) getActivity()).gotoRecommend();
        }
    }

    @Override
    public void addActionItem(UserListModel model) {
        hideLoading();
        // Any reply hides the fans panel, whether it was shown by fans mode or by a
        // TitleRangeEvent.
        if (isFansMode() || clFans.getVisibility() == View.VISIBLE) {
            clFans.setVisibility(View.GONE);
        }
        adapter.replaceItems(model.getUsers());
        setEmptyVisible(adapter.getCount() == 0);
        // The footer stays available while the reply has rows and the server count reaches the
        // rows asked so far. With pageIndex 0, a count of 15 keeps it (15 >= 15) and a count of 14
        // hides it.
        if (model.getUsers().size() > 0 && model.getCount() >= (pageIndex + 1) * pageSize) {
            mListView.setState(ListLoadState.RESET);
        } else {
            mListView.setState(ListLoadState.HIDE);
        }
        stopRefresh();
        // The list scrolls to the top only after refresh loads; reloads from addPersonalModelAt
        // keep the scroll position.
        if (needRefresh) {
            onRefreshData();
        }
        // List types above 1 post a TitleRangeEvent after each full load.
        if (listType > 1) {
            TitleRangeEvent.post("", 0, 1, true);
        }
    }

    private void stopRefresh() {
        // finishRefresh is called only while the spinner runs, so offline exits and replies from
        // non-refresh loads are harmless.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void removeActionItem(UserListModel model) {
        adapter.appendItems(model.getUsers());
        // Same footer rule as addActionItem, but pageIndex has already been advanced. For example,
        // pageIndex 1 with a count of 40 gives 40 >= 30, so the footer stays.
        if (model.getUsers().size() > 0 && model.getCount() >= (pageIndex + 1) * pageSize) {
            mListView.setState(ListLoadState.RESET);
        } else {
            mListView.setState(ListLoadState.HIDE);
        }
    }

    @Override
    public void addPersonalModelAt(HomeSimpleModel model, int code) {
        if (model.isState()) {
            clearCache();
            // On success, a non-refresh reload keeps pageIndex, so every loaded page is fetched
            // again in one request and the scroll position is kept.
            loadData(false);
        } else {
            ToastUtils.show(getActivity(), model.getMessage());
        }
    }

    @Override
    public void showActionMessage(String msg) {
        // An empty message falls back to the generic network-error toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(getActivity(), msg);
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    @Override
    public void onEventMainThread(ModelPositionEvent event) {
        // Reloads only for events flagged as coming from the user, and only on list type 1.
        if (event != null && event.getFromUser() && listType == 1) {
            startRefresh();
        }
    }

    public void onEventMainThread(TitleRangeEvent event) {
        // Applies only on the owner's own page and only when the event is not expanded. The panel
        // shows for type 3 only when both start and end are positive.
        if ((TextUtils.isEmpty(mUserId) || mUserId.equals(AccountManager2.getUserId())) && event != null && !event.isExpanded()) {
            clFans.setVisibility(listType == 3 && event.getEnd() > 0 && event.getStart() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The user lists come from MyStartListApi, which keeps no cached reply, so a reload always
     * asks the server and there is nothing to clear here.
     */
    final void clearCache() {
    }

    /**
     * Marks only the first row whose text matches; selected becomes true only for index 0. The
     * list is redrawn even when no row matches.
     */
    public void onEventMainThread(IndexedTextEvent event) {
        if (adapter != null) {
            for (FeedItemModel item : adapter.getData()) {
                if (item.text.equals(event.text)) {
                    item.selected = event.index == 0;
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        ListScrollUtils.scrollListToTop(mListView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A hook for subclasses: returning true skips the first load in onActivityCreated, just as
     * arg_delay does.
     */
    protected boolean shouldDeferLoad() {
        return false;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_home_my_star_users;
    }

    @Override
    public void onHomeMyRelationSuccess(UserStatModel model) {
        // The following and follower counts are passed on only when the host is
        // HomeMyStarUserActivity; any other host ignores them.
        if (getActivity() instanceof HomeMyStarUserActivity) {
            ((HomeMyStarUserActivity) getActivity()).setFollowAndFans(model.getFollowing(), model.getFollower());
        }
    }

    @Override
    public void onHomeMyRelationFail(UserStatModel model) {
        ToastUtils.show(getContext(), model.getMessage());
    }
}
