/*
 * Shared base for the home topic list screens. It binds a HomeListAdapter to a list view with a
 * load-more footer, wires pull-to-refresh and the floating button to reloadData, and turns
 * presenter callbacks into list, footer and empty-view updates. onActivityCreated registers for
 * bus events and then builds presenters, adapter and views in that order. Item menu taps go
 * through loadDetail, which stores the topic in pendingTopic and asks detailPresenter for the
 * author's info; onUserInfoLoaded then opens the action dialog, whose choices call
 * actionPresenter. Bus event handlers patch like, comment, star, read and delete state in the
 * adapter by tid, and onDestroyView detaches actionPresenter and unregisters from the bus.
 */
package com.main.world.legend.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.github.clans.fab.FloatingActionButton;
import com.main.common.component.base.BackPressHandler;
import com.main.common.utils.EventBusUtil;
import com.oblefen.androidclient.utils.ListViewUtils;
import com.main.common.utils.LoginStateHelper;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.NetworkUtils2;
import com.main.common.view.ListViewExtensionFooter;
import com.main.life.lifetime.activity.LifeSearchActivity;
import com.main.world.circle.activity.TopicReportActivity;
import com.main.world.circle.event.CircleTopicEvent;
import com.main.world.circle.helper.AppLogger;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.main.world.legend.activity.HomeReportActivity;
import com.main.world.legend.activity.HomeSearchActivity;
import com.main.world.legend.activity.LegendMainActivity;
import com.main.world.legend.activity.YYWHomeDetailActivity;
import com.main.world.legend.adapter.HomeListAdapter;
import com.main.world.legend.component.HomeAdapterItemView;
import com.main.world.legend.event.TopicUpdateEvent;
import com.main.world.legend.event.TopicDeleteEvent;
import com.main.world.legend.event.TopicCommentEvent;
import com.main.world.legend.mvp.presenter.TopicActionPresenter;
import com.main.world.legend.mvp.presenter.TopicDetailPresenter;
import com.main.world.legend.mvp.view.UserInfoView;
import com.main.world.legend.mvp.view.HomeListView;
import com.main.world.legend.util.AdminHelper;
import com.main.world.legend.util.TopicActionDialog;
import com.main.world.legend.model.StarPersonalModel;
import com.main.world.legend.model.TopicDeleteModel;
import com.main.world.legend.model.TopicTag;
import com.main.world.legend.model.HomeTopicItem;
import com.main.world.legend.model.MyRelationModel;
import com.main.world.legend.model.HomeUserInfo;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.main.world.legend.view.TopicMenuDialog;
import com.oblefen.androidclient.UI.ActionBarBaseActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.util.RefreshHelper;

/**
 * Subclasses supply the empty view content through configEmptyView and may override the
 * isXxxEnabled hooks, which are read only once, while the adapter and views are built.
 */
public abstract class AbsHomeListFragment extends BaseHomeFragment
        implements BackPressHandler, ListViewExtensionFooter.OnListViewLoadMoreListener,
        HomeAdapterItemView.OnItemActionListener, UserInfoView,
        HomeListView {

    /**
     * Bound as a required view by AbsHomeListFragment_ViewBinding, so it is non-null from
     * onActivityCreated until unbind.
     */
    @BindView(R.id.list_home)
    ListViewExtensionFooter mListView;

    /**
     * Optional binding that stays null when the layout lacks it, which is why every use is
     * null-checked.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    protected HomeListAdapter adapter;
    /**
     * Created lazily by showEmptyView and set back to null by hideEmptyView, so it is non-null
     * only between a show and the next hide.
     */
    View emptyView;

    @BindView(R.id.abs_list_container)
    FrameLayout abs_list_container;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.floating_action_button)
    protected FloatingActionButton floatingActionButton;
    protected TopicActionPresenter actionPresenter;
    private TopicDetailPresenter detailPresenter;
    /**
     * Author info from the last onUserInfoLoaded call; showItemMenu and confirmGag read it, so
     * they rely on that callback having run first.
     */
    private HomeUserInfo userInfo;
    /**
     * Topic whose menu waits for the user info request started in loadDetail; it is set before the
     * request and read in onUserInfoLoaded.
     */
    private HomeTopicItem pendingTopic;
    /**
     * Kept so that onBackPressed can close the open action menu.
     */
    private TopicActionDialog actionDialog;

    protected int pageSize = 20;
    protected int pageIndex = 0;
    /**
     * getHomeTopicList appends the incoming page when this is true and replaces the whole list
     * when it is false.
     */
    protected boolean loadingMore = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the onEventMainThread handlers
        // only run while the view exists.
        EventBusUtil.register(this);
        initPresenters();
        initAdapter();
        onViewCreatedExtra();
        initViews();

    }

    private void initPresenters() {
        actionPresenter = new TopicActionPresenter(this);
        detailPresenter = new TopicDetailPresenter(this);
    }

    /**
     * Applies the subclass hooks once; a hook that changes its answer later has no effect on this
     * adapter.
     */
    private void initAdapter() {
        adapter = new HomeListAdapter(getActivity());
        adapter.setShowFooter(isShowFooterEnabled());
        adapter.setShowEmpty(isAdapterEmptyShown());

        mListView.setAdapter(adapter);
        mListView.setOnListViewLoadMoreListener(this);

        adapter.setListView(mListView);
        adapter.setOnItemActionListener(this);
        adapter.setShowHeader(isHeaderEnabled());
        adapter.setRefreshEnabled(isRefreshEnabled());
    }

    /**
     * Uses one of two refresh styles. When the list's parent is a FrameLayout, the layout gets a
     * PtrRefreshHandler that can veto pulls. Otherwise a plain refresh listener is set, and
     * isPullRefreshEnabled is not consulted.
     */
    private void initViews() {
        if (swipeRefreshLayout != null) {
            if (mListView.getParent() instanceof FrameLayout) {
                swipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        reloadData();
                    }

                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                        // A pull starts only when the subclass hook allows it and the handler's
                        // default check also agrees.
                        return isPullRefreshEnabled() && super.checkCanDoRefresh(frame, content, header);
                    }
                });
            } else {
                swipeRefreshLayout.setOnRefreshListener(this::reloadData);
            }

        }
        autoScrollBackLayout.setup();
        // The button is an optional binding, so its setup and the scroll listener are applied only
        // when the layout contains it.
        if (floatingActionButton != null) {
            setupFloatingActionButton(floatingActionButton);
            ListViewUtils.bindScrollListener(mListView, getFabScrollListener());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        actionPresenter.detach();
        EventBusUtil.unregister(this);
    }

    /**
     * Jumps to position 0 through scrollToPosition, whereas refreshList uses scrollToTop; both
     * then ask the refresh layout to auto-refresh.
     */
    public void scrollToTopAndRefresh() {
        ListViewUtils.scrollToPosition(mListView, 0);
        RefreshHelper.autoRefresh(true, swipeRefreshLayout);
    }

    public void refreshList() {
        ListViewUtils.scrollToTop(mListView);
        RefreshHelper.autoRefresh(true, swipeRefreshLayout);
    }


    /**
     * Completes only a refresh that is in progress, so every result and error path can call it
     * without checking first.
     */
    public void stopRefreshing() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.refreshComplete();
        }
    }



    @Override
    public void checkHomeAllListData(com.main.world.legend.model.HomeAllListData allListData) {

    }

    @Override
    public void getNewsTopicsList(com.main.world.legend.model.HomeTopicList categoryList) {

    }


    @Override
    public void onHomeGroupLoaded(com.main.world.legend.model.HomeGroup homeGroup) {

    }

    /**
     * Result for a full page. It clears both loading indicators, replaces or appends rows
     * depending on loadingMore, marks data as loaded, and then recomputes the empty view and the
     * footer from the new adapter count.
     */
    @Override
    public void getHomeTopicList(com.main.world.legend.model.HomeTopicList homeTopicList) {
        hideLoadingView();
        stopRefreshing();
        if (loadingMore) {
            adapter.addData(homeTopicList.getList());
        } else {
            adapter.setData(homeTopicList.getList());
        }
        hasLoadedData = true;
        updateEmptyState();
        showListFooter(homeTopicList);
    }

    protected boolean isPullRefreshEnabled() {
        return true;
    }

    /**
     * Removes any current empty view first, so a fresh one is built through configEmptyView each
     * time it is shown. It shows the view when there is no adapter or the adapter has no rows.
     */
    protected void updateEmptyState() {
        hideEmptyView();
        setEmptyVisible(adapter == null || adapter.getCount() == 0);
    }

    protected void setEmptyVisible(boolean visible) {
        if (visible) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    protected abstract void configEmptyView(LegendDefaultEmptyView emptyView);

    /**
     * Only ends the loading and refresh indicators; the data string is not read here.
     */
    @Override
    public void getListByBlock(String data) {
        hideLoadingView();
        stopRefreshing();
    }

    /**
     * Result for the next page. It always appends, unlike getHomeTopicList, which checks
     * loadingMore. A null result skips the append but still reaches showListFooter, which then
     * hides the footer.
     */
    @Override
    public void getLoadNextList(com.main.world.legend.model.HomeTopicList homeTopicList) {
        stopRefreshing();
        if (homeTopicList != null && homeTopicList.getList() != null) {
            adapter.addData(homeTopicList.getList());
        }
        showListFooter(homeTopicList);
    }

    /**
     * 还有未加载的数据时显示加载更多，否则隐藏
     */
    protected void showListFooter(com.main.world.legend.model.HomeTopicList homeTopicList) {
        // Filtered items count as already loaded. Example: with total 45, 30 rows and 15 filtered,
        // 45 > 45 is false and the footer hides; with 2 filtered, 45 > 32 and it resets to offer
        // more. An empty page always hides it.
        if (homeTopicList != null && homeTopicList.getList() != null
                && homeTopicList.getList().size() > 0 && homeTopicList.getTotal() > adapter.getCount() + adapter.getFilteredCount()) {
            mListView.setState(ListViewExtensionFooter.LoadState.RESET);
        } else {
            mListView.setState(ListViewExtensionFooter.LoadState.HIDE);
        }
    }

    /**
     * Resets the footer so that load more can be retried. When rows are already shown, the message
     * only appears as a toast; when there are none, the empty view is shown instead.
     */
    @Override
    public void getListError(String msg) {
        ((ActionBarBaseActivity) getActivity()).hideProgressLoading();
        stopRefreshing();
        mListView.setState(ListViewExtensionFooter.LoadState.RESET);
        if (adapter.getCount() > 0) {
            ToastUtils.show(getActivity(), msg);
        } else {
            updateEmptyState();
        }
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }


    /**
     * The default style is applied first so that configEmptyView can override any part of it.
     */
    private View createEmptyView() {
        LegendDefaultEmptyView emptyView = new LegendDefaultEmptyView(getActivity());
        emptyView.setDefaultStyle();
        configEmptyView(emptyView);
        return emptyView;
    }

    private void showEmptyView() {
        // An existing view is reused, so repeated calls don't stack views. When abs_list_container
        // is null, the view is kept in the field but never added.
        if (emptyView == null) {
            emptyView = createEmptyView();
            if (emptyView!=null&&abs_list_container!=null)
            abs_list_container.addView(emptyView);
        }
    }

    @Optional
    @OnClick(R.id.floating_action_button)
    public void clickRefresh() {
        reloadData();
    }

    protected void hideEmptyView() {
        if (emptyView != null) {
            if (abs_list_container!=null)
                abs_list_container.removeView(emptyView);
            // Clearing the field makes the next showEmptyView build a new view.
            emptyView = null;
        }
    }


    /**
     * 重新获得数据
     */
    public void reloadData() {
        // Calls that arrive after the fragment is detached are ignored.
        if(!isAdded()){
            return;
        }

        // Without a network, only the spinner is stopped here, so an offline pull does not keep
        // spinning.
        if (!NetworkUtils.isNetworkAvailable(DiskApplication.getInstance().getBaseContext()) && swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadNext() {
        // Switches the footer to its loading state and ends any pull refresh, so the two
        // indicators do not run together.
        mListView.setState(ListViewExtensionFooter.LoadState.LOADING);
        stopRefreshing();
    }

    /**
     * 检查网络状态
     */
    public void checkNetwork() {
        NetworkUtils.isNetworkAvailable(DiskApplication.getInstance().getBaseContext());
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        ListViewUtils.scrollToTop(mListView);
    }

    @Override
    public void onLikeClick(int index, View imageView, HomeTopicItem item) {
        // Flips the like state: a current state of 1 sends 0, and any other value sends 1. The
        // adapter changes later, in onLikeSuccess or on a TopicLikeEvent.
        actionPresenter.like(item.getTid(), item.getLikeState() == 1 ? 0 : 1);
    }


    @Override
    public void onCommentClick(int index, HomeTopicItem item) {
        // Deleted topics and topics without comments open through the presenter; all others open
        // the detail screen at the comments. Inside LegendMainActivity the life-module flag is
        // always true; elsewhere it is true only when the origin tid is "0".
        if (item.isDeleted() || item.getCommentCount() <= 0) {
            boolean islifeModule;
            if (getActivityContext() instanceof LegendMainActivity) {
                islifeModule = true;
            } else {
                islifeModule = "0".equals(item.getOriginTid());
            }
            actionPresenter.openTopic(item, null, islifeModule);
        } else {
            YYWHomeDetailActivity.launchForComment(getActivityContext(), item, true);
        }
    }

    @Override
    public void onMenuClick(int index, String fc, HomeTopicItem item) {
        // All three menu entry points lead to loadDetail. This one passes fc as the url, while the
        // other two pass the topic content.
        loadDetail(item, fc);
    }

    @Override
    public void onLevelMenuClick(int index, int level, HomeTopicItem item) {
        loadDetail(item, item.getContent());
    }

    @Override
    public void onTopicMenuClick(HomeTopicItem item) {
        if (item != null) {
            loadDetail(item, item.getContent());
        }
    }

    @Override
    public View getScrollableView() {
        return mListView;
    }

    /**
     * Each onEventMainThread handler patches the adapter by tid, so this list mirrors likes,
     * reads, comments, stars and deletions made on other screens.
     */
    public void onEventMainThread(com.main.world.legend.event.TopicLikeEvent event) {
        adapter.updateLikeState(event.getTid(), event.getLikeState());
    }

    public void onEventMainThread(com.main.world.legend.event.TopicReadEvent event) {
        adapter.setTopicRead(event.getTid(), true);
    }

    @Override
    public void onHomeMyRelationSuccess(MyRelationModel relationInfo) {

    }

    @Override
    public void onHomeMyRelationFail(MyRelationModel relationInfo) {

    }

    @Override
    public void onHomeCleanHistorySuccess(com.main.world.legend.model.CleanHistoryResult data) {

    }

    @Override
    public void onHomeCleanHistoryFail(com.main.world.legend.model.CleanHistoryResult data) {

    }

    /**
     * Removes the topic by tid and circle id, then lets subclasses react through onDataChanged and
     * onTopicRemoved. The empty-view update is skipped while a load is running, because that
     * load's result recomputes it.
     */
    public void onEventMainThread(TopicDeleteEvent event) {
        TopicDeleteModel model = event.getModel();
        adapter.deleteTopic(model.getTid(), model.getCircleId());
        onDataChanged();
        onTopicRemoved();

        if (!isLoadingData) {
            updateEmptyState();
        }
    }

    @Override
    public void showLoadingView() {
        // Skips the call when the fragment has no activity or the activity is finishing; otherwise
        // the host must be an ActionBarBaseActivity for the cast.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((ActionBarBaseActivity) getActivity()).showProgressLoading();
        }
    }

    @Override
    public void hideLoadingView() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((ActionBarBaseActivity) getActivity()).hideProgressLoading();
        }

    }

    /**
     * Empty hooks for subclasses: onTopicRemoved runs after a delete event, and onViewCreatedExtra
     * runs during onActivityCreated.
     */
    public void onTopicRemoved() {
    }
    public void onViewCreatedExtra() {

    }
    /**
     * Defaults read once by initAdapter: footer on, header on, adapter-level empty view off,
     * refresh on.
     */
    public boolean isShowFooterEnabled() {
        return true;
    }

    protected boolean isHeaderEnabled() {
        return true;
    }

    public boolean isAdapterEmptyShown() {
        return false;
    }

    protected boolean isRefreshEnabled() {
        return true;
    }
    @Override
    public String getFirstTid() {
        String dbValue = DiskApplication.getInstance().getHomeFirstTid();
        if (TextUtils.isEmpty(dbValue) || adapter == null || TextUtils.isEmpty(adapter.getFirstTid())) {
            return adapter == null ? "" : adapter.getFirstTid();
        } else {
            try {
                int value1 = Integer.valueOf(dbValue);
                int value2 = Integer.valueOf(adapter.getFirstTid());
                return "" + Math.max(value1, value2);
            } catch (NumberFormatException e) {
                com.google.a.a.a.a.a.a_2.a(e);
            }
        }
        return dbValue;

    }


    @Override
    public int getLayoutId() {
        return R.layout.abs_yyw_home_list_fragment_of_layout;
    }


    protected String getStringRes(int resId) {
        return getResources().getString(resId);
    }


    public void onGagUserSuccess(com.main.world.legend.model.GagUserResult gagUserModel) {
    }

    public void onGagUserFail(com.main.world.legend.model.GagUserResult gagUserModel) {
    }

    /**
     * Does nothing until initPresenters has created actionPresenter.
     */
    protected void sendActionRequest(int flag, int start, int end, String data) {
        if (actionPresenter != null) {
            actionPresenter.loadTopics(flag, start, end, data);
        }
    }

    /**
     * hasGag ends up true only when some tag has type 10, because the loop stops at the first
     * match. Choices go to handleMenuSelection with isTopcList true, so a report from this menu
     * opens TopicReportActivity.
     */
    protected void showActionMenu(HomeTopicItem eventNewsItem, String url) {
        boolean hasGag = false;
        for (TopicTag item : eventNewsItem.getTags()) {
            if (item.getType() == 10) {
                hasGag = true;
            } else {
                hasGag = false;
            }
            if (hasGag) {
                break;
            }
        }
        new TopicMenuDialog.Builder(getActivity())
                .setFavorited(eventNewsItem.isFavorited())
                .setShowCopy(true)
                .setUserId(eventNewsItem.getUserId())
                .setShowShare(false)
                .setHasGag(hasGag)
                .setOnItemClickListener((CharSequence text) -> {
                    handleMenuSelection(text, url, eventNewsItem, true);
                })
                .build()
                .show();
    }

    /**
     * For a forwarded topic, the user info is requested for the origin tid; the menu itself opens
     * later, from onUserInfoLoaded.
     */
    protected void loadDetail(HomeTopicItem item, String url) {
        pendingTopic = item;
        String tid = item.isForward() ? item.getOriginTid() : item.getTid();
        detailPresenter.loadUserInfo(tid, 0);
    }

    /**
     * Matches the chosen label against localized strings, so the menu's labels must match the
     * resource texts exactly, with the star labels formatted from the author's user name. Both
     * star labels call toggleStar and both favorite labels call onItemStar; each of those picks
     * its direction from the item's current state.
     */
    private void handleMenuSelection(CharSequence text, String url, HomeTopicItem eventNewsItem, boolean isTopcList) {
        if (text.equals(getString(R.string.share_legend))) {
            loadDetail(eventNewsItem, url);
        } else if (text.equals(getString(R.string.forward_legend))) {
            new HomePostActivity.Builder(getActivity()).setTid(eventNewsItem.getTid()).setContent(eventNewsItem.getForwardContent()).setForwardInfo(AppLogger.buildForwardInfo(eventNewsItem)).setTargetClass(HomePostActivity.class).start();
        } else if (text.equals(getString(R.string.stared, eventNewsItem.getUserName()))) {
            toggleStar(eventNewsItem);
        } else if (text.equals(getString(R.string.cancel_stared, eventNewsItem.getUserName()))) {
            toggleStar(eventNewsItem);
        } else if (text.equals(getString(R.string.favorite))) {
            onItemStar(eventNewsItem);
        } else if (text.equals(getString(R.string.home_star_categoty_user_unstar))) {
            onItemStar(eventNewsItem);
        } else if (text.equals(getString(R.string.report))) {
            if (isTopcList) {
                TopicReportActivity.launch(getContext(), eventNewsItem.getCircleId(), eventNewsItem.getTid());
            } else {
                HomeReportActivity.launch(getContext(), eventNewsItem.getUserId(), eventNewsItem.isForward() ? eventNewsItem.getOriginTid() : eventNewsItem.getTid(), 2);
            }
        } else if (text.equals(getString(R.string.copy_content))) {
            copyContent(url, eventNewsItem);
        } else if (text.equals(getString(R.string.delete))) {
            onItemDelete(eventNewsItem);
        } else if (text.equals(getString(R.string.menu_shield_post))) {
            onItemShield(eventNewsItem);
        } else if (text.equals(getString(R.string.dialog_gag))) {
            onItemGag(eventNewsItem);
        }

    }


    /**
     * Asks for confirmation first. On OK, it sends the shield request with the origin tid and then
     * shows the loading view.
     */
    private void onItemShield(final HomeTopicItem eventNewsItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.dialog_shield_title);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog1, which) -> {
            actionPresenter.shieldTopic(eventNewsItem.getTid(),
                    true, eventNewsItem.getOriginTid());
            showLoading();
        });
        AlertDialog b = builder.create();
        b.setCanceledOnTouchOutside(true);
        b.show();
    }

    private void onItemGag(final HomeTopicItem eventNewsItem) {
        // days and groups line up by index, so choice which sends days[which]; the last entry,
        // labelled as one year, sends 365.
        final int[] days = new int[]{5, 15, 30, 180, 365};
        final String[] groups = new String[]{
                getResources().getString(R.string.dialog_gag_user_day, days[0]),
                getResources().getString(R.string.dialog_gag_user_day, days[1]),
                getResources().getString(R.string.dialog_gag_user_day, days[2]),
                getResources().getString(R.string.dialog_gag_user_day, days[3]),
                getResources().getString(R.string.dialog_gag_user_year)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(groups, (dialog, which) -> {
            confirmGag(groups[which], days[which], eventNewsItem);
        });
        AlertDialog b = builder.create();
        b.show();
        b.setCancelable(true);
        b.setCanceledOnTouchOutside(true);
    }

    /**
     * Takes the user id from userInfo, so it depends on onUserInfoLoaded having run. The tid sent
     * is the origin tid for forwarded topics.
     */
    private void confirmGag(String day, int dayCount, final HomeTopicItem eventNewsItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(day + "?");
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog1, which1) -> {
            showLoading();
            actionPresenter.gagUser(userInfo.getUserId(), eventNewsItem.isForward() ? eventNewsItem.getOriginTid() : eventNewsItem.getTid(), "", dayCount);
        });
        AlertDialog b = builder.create();
        b.setCanceledOnTouchOutside(true);
        b.show();
    }

    public void toggleStar(HomeTopicItem eventNewsItem) {
        // Sends 1 to star an author who is not yet starred, and 0 to unstar one who is.
        actionPresenter.starUser(!eventNewsItem.isStarred() ? 1 : 0, eventNewsItem.getUserId());
    }

    @Override
    public boolean onBackPressed() {
        // When an action dialog is open, it is closed and forgotten and false is returned;
        // otherwise the result is true.
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
            actionDialog = null;
            return false;
        }
        return true;
    }

    private void showItemMenu(HomeTopicItem eventNewsItem) {
        // The title falls back from remark name to nickname to account, while the display name
        // prefers the nickname over the remark name.
        String nick = !TextUtils.isEmpty(userInfo.getRemarkName()) ?
                userInfo.getRemarkName() : userInfo.getNickName();
        if (TextUtils.isEmpty(nick))
            nick = userInfo.getAccount();

        // Delete appears for the author or an admin; gag and shield appear only for an admin who
        // is not the author; report and star appear only when the author is someone else.
        actionDialog = new TopicActionDialog.Builder(
                getActivity(), 4)
                .showFollow(!userInfo.isFollowed())
                .showShare(true)
                .showReport(!LoginStateHelper.isCurrentUser(eventNewsItem.getUserId()))
                .setStyle(2).showCopy(true)
                .setDisplayName(TextUtils.isEmpty(userInfo.getNickName()) ? userInfo.getRemarkName() : userInfo.getNickName())
                .setAccount(userInfo.getAccount())
                .setAvatar(userInfo.getAvatar())
                .setUserId(userInfo.getUserId())
                .showDelete(canShowAction(eventNewsItem.getUserId()))
                .showGag(canShowUnstar(eventNewsItem.getUserId()))
                .showShield(canShowUnstar(eventNewsItem.getUserId()), true)
                .showFavorite(true).setStarred(eventNewsItem.isStarred())
                .setFavorited(eventNewsItem.isFavorited())
                .showStar(!LoginStateHelper.isCurrentUser(eventNewsItem.getUserId()))
                .setTid(!eventNewsItem.isForward() ? eventNewsItem.getTid() : eventNewsItem.getOriginTid())
                .setOnGagListener(() -> onItemGag(eventNewsItem))
                .setOnDeleteListener(() -> {
                    onItemDelete(eventNewsItem);
                })
                .setOnShieldListener(() -> {
                    onItemShield(eventNewsItem);
                })
                .setOnStarListener(() -> toggleStar(eventNewsItem))
                .setOnFavoriteListener(() -> onItemStar(eventNewsItem))
                .setTitle(nick).build();
        actionDialog.show();
        // On the two search screens, the search input is hidden once the dialog is shown.
        if (getActivity() != null && getActivity() instanceof HomeSearchActivity) {
            ((HomeSearchActivity) getActivity()).hideSearchViewInput();
        }
        if (getActivity() != null && getActivity() instanceof LifeSearchActivity) {
            ((LifeSearchActivity) getActivity()).hideSearchViewInput();
        }
    }

    private boolean canShowAction(String authorNid) {
        return LoginStateHelper.isCurrentUser(authorNid)
                || AdminHelper.getInstance().isAdmin();
    }

    private boolean canShowUnstar(String authorNid) {
        return !LoginStateHelper.isCurrentUser(authorNid)
                && AdminHelper.getInstance().isAdmin();
    }

    protected void onItemDelete(HomeTopicItem eventNewsItem) {
        // Offline, it shows a toast instead of sending the delete request.
        if (!NetworkUtils2.isConnected(getContext())) {
            ToastUtils.show(getContext(), getContext().getString(R.string.network_exception_message));
            return;
        }
        actionPresenter.deleteTopic(eventNewsItem.getUserId(),
                eventNewsItem.getTid(), eventNewsItem.getOriginTid(),
                false);
    }

    protected void copyContent(String fc, HomeTopicItem item) {
        // Copies fc when it is non-empty and the item's text otherwise, with the same success
        // toast in both cases.
        if (TextUtils.isEmpty(fc)) {
            NetworkUtils2.copyText(item.getText(), getContext());
            ToastUtils.showRes(getContext(), R.string.copy_succ);
        } else {
            NetworkUtils2.copyText(fc, getContext());
            ToastUtils.showRes(getContext(), R.string.copy_succ);
        }
    }

    /**
     * 类型为 1 时关注或取消关注，否则收藏或取消收藏
     *
     * @param topic 话题
     */
    protected void onItemStar(HomeTopicItem topic) {
        if (topic != null) {
            if (topic.getType() == 1) {
                onItemFollow(topic);
            } else {
                // An offline favorite tap returns silently, unlike onItemDelete, which shows a
                // toast.
                if (!NetworkUtils2.isConnected(getContext())) {
                    return;
                }
                actionPresenter.favorite(topic.getTid(), !topic.isFavorited() ? 1 : 0);
            }

        }
    }

    /**
     * For these topics, isFavorited serves as the follow flag. A follow stores the returned id,
     * and unfollow later sends that id; a successful unfollow resets both the id and the flag to
     * 0. The item object is changed in place.
     */
    private void onItemFollow(HomeTopicItem topic) {
        if (!topic.isFavorited()) {
            actionPresenter.followService.follow(topic.getCircleId(), topic.getTid())
                    .subscribe(result -> {
                        if (result.isState()) {
                            topic.setFollowId(result.getId());
                            topic.setFavorited(1);
                            ToastUtils.showSuccess(getContext(), result.getMessage());
                        } else {
                            ToastUtils.showWithType(getContext(), result.getMessage(), 1);
                        }
                    }, (rx.functions.Action1<Throwable>) com.google.a.a.a.a.a.a_2::a);
        } else {
            actionPresenter.followService
                    .unfollow(topic.getFollowId())
                    .subscribe(result -> {
                        if (result.isState()) {
                            topic.setFollowId(0);
                            topic.setFavorited(0);
                        }
                        ToastUtils.showWithType(getContext(), result.getMessage(), 1);
                    }, (rx.functions.Action1<Throwable>) com.google.a.a.a.a.a.a_2::a);
        }
    }

    @Override
    public void onUserInfoLoaded(HomeUserInfo userInfo) {
        // Second half of loadDetail: it stores the author info and then opens the menu for the
        // waiting topic.
        this.userInfo = userInfo;
        if (pendingTopic != null) {
            showItemMenu(pendingTopic);
        }

    }

    @Override
    public void onUserInfoFailed(HomeUserInfo userInfo) {
    }

    @Override
    public void onLikeSuccess(com.main.world.legend.model.LikeResult likeModel) {
        adapter.updateLikeState(likeModel.getTid(), likeModel.getLikeState());
    }

    public void onEventMainThread(TopicCommentEvent event) {
        adapter.updateCommentCount(event.getTid(), event.getCount());
    }

    /**
     * Category events update rows by category id; all others update rows by user id.
     */
    public void onEventMainThread(com.main.world.legend.event.StarUserEvent event) {
        StarPersonalModel model = event.getModel();
        if (!event.isCategory()) {
            adapter.updateStarByUser(model.getUserId(), event.getStarState());
        } else {
            adapter.updateStarByCategory(model.getCategoryId(), event.getStarState());
        }
    }

    public void onEventMainThread(TopicUpdateEvent event) {
        adapter.updateTopic(event.getTopic());
    }

    /**
     * Removes the row by tid only and, unlike the delete event, leaves the empty view unchanged.
     */
    public void onEventMainThread(CircleTopicEvent event) {
        if (event.getTopic() != null) {
            adapter.removeTopic(event.getTopic().getTid());
        }
    }

    /**
     * On login, the handler shows the spinner and drops the empty view; on logout, it clears the
     * list and shows the empty view. Neither branch does anything when there is no refresh layout.
     */
    public void onEventMainThread(com.main.world.message.event.AccountChangeEvent event) {
        if (event.isLoggedIn()) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
                hideEmptyView();
                checkNetwork();
            }
        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
                adapter.clear();
                updateEmptyState();
            }
        }

    }

    @Override
    public void starPersonalModel(StarPersonalModel data, int request) {

    }
}
