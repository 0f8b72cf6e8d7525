/*
 * Provides the shared base for fragments that show a paged list of home posts. It binds the list,
 * the pull-to-refresh layout, the scroll-back layout and an optional floating button, builds a
 * HomeListAdapter, and wires presenters whose callbacks fill or extend the list. Subclasses supply
 * the first-page load, the empty-view setup and display toggles that are read while the adapter is
 * built. A load result flows through getHomeTopicList or getLoadNextList into the adapter;
 * updateListState then sets the footer and may append a marker row, and updateEmptyState shows or
 * removes the empty view. Clicks fetch post detail first, and the detail callback opens a post
 * menu whose actions go to the topic or action presenters.
 */
package com.main.world.legend.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.github.clans.fab.FloatingActionButton;
import com.main.common.component.base1.Validatable;
import com.main.common.component.map.event.LocationInfoEvent;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.common.utils.AccountManager2;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.LoadNextListener;
import com.main.life.lifetime.activity.LifeSearchActivity;
import com.main.world.circle.activity.TopicReportActivity;
import com.main.world.circle.event.PostEvent;
import com.main.world.circle.format.CircleUtils;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.DataCountResponse;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.main.world.legend.activity.HomeReportActivity;
import com.main.world.legend.activity.LegendRecordBrowserActivity;
import com.main.world.legend.activity.ShareIntentBuilder;
import com.main.world.legend.activity.YYWHomeDetailActivity;
import com.main.world.legend.adapter.HomeListAdapter;
import com.main.world.legend.component.FeedItemListener;
import com.main.world.legend.event.ItemEvent;
import com.main.world.legend.event.ModelPositionEvent;
import com.main.world.legend.event.ModelTitleEvent;
import com.main.world.legend.event.MutableTextIndexEvent;
import com.main.world.legend.event.SearchTextEvent;
import com.main.world.legend.event.TextEvent;
import com.main.world.legend.event.TextIndexEvent;
import com.main.world.legend.event.TextPairEvent;
import com.main.world.legend.presenter.LegendActionPresenter;
import com.main.world.legend.presenter.LegendDetailPresenter;
import com.main.world.legend.presenter.TopicListPresenter;
import com.main.world.legend.home.view.HomeTopicView;
import com.main.world.legend.home.view.ModelListView;
import com.main.world.legend.home.view.NoOpHomeCallbackView;
import com.main.world.legend.menu.LegendMenuBuilder;
import com.main.world.legend.menu.LoadCallback;
import com.main.world.legend.menu.PostMoreMenu;
import com.main.world.legend.menu.SettingsSwitch;
import com.main.world.legend.menu.UserSettingPrefs;
import com.main.world.legend.model.ApiResult;
import com.main.world.legend.model.HomeDataModel;
import com.main.world.legend.model.HomeElement;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.KeyedListModel;
import com.main.world.legend.model.LabelModel2;
import com.main.world.legend.model.LinkModel2;
import com.main.world.legend.model.NullModel;
import com.main.world.legend.model.PostDetailModel2;
import com.main.world.legend.model.PostModel2;
import com.main.world.legend.model.ReplyListModel;
import com.main.world.legend.model.SelectableModel;
import com.main.world.legend.model.UserStatModel;
import com.main.world.legend.model.VoidModel;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.main.world.legend.view.LegendMoreDialogBuilder;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.main.common.component.base.BaseActivity;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base that implements the list, feed-item, view and menu callbacks. Subclasses must
 * implement setupEmptyView and normally override loadFirstPage, since the base version does
 * nothing.
 */
public abstract class BaseHomeListFragment extends YYWHomeBaseFragment implements Validatable, LoadNextListener,
        FeedItemListener, ModelListView, HomeTopicView, LoadCallback {

    /**
     * Bound by ButterKnife. It is both the adapter's footer and the load-more source, and its
     * state (RESET, HIDE, LOADING) drives the footer.
     */
    @BindView(R.id.list_home)
    ListViewExtensionFooter mListView;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    /**
     * Parent that the empty view is added to and removed from. When it is null, an empty view can
     * be created but is never attached.
     */
    @BindView(R.id.abs_list_container)
    FrameLayout absListContainer;

    protected HomeListAdapter adapter;
    protected int pageSize = 20;
    protected int pageOffset = 0;
    /**
     * Chooses how getHomeTopicList applies a result: true appends to the current rows, false
     * replaces them.
     */
    protected boolean refreshing = false;
    protected TopicListPresenter topicPresenter;

    @BindView(R.id.floating_action_button)
    @Nullable
    protected FloatingActionButton floatingActionButton;
    /**
     * Set true in onStart and onResume, false in onSaveInstanceState and onStop. isInForeground
     * reports it, so onItemClick2 ignores clicks once state has been saved.
     */
    private boolean resumed;

    /**
     * Menu built by showLegendMenu. isValid hides and clears it while it is showing.
     */
    private PostMoreMenu postMenu;
    @BindView(R.id.swipeRefreshLayout)
    @Nullable
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Detail of the post most recently returned by addTopicModel. showLegendMenu, the gag
     * confirmation, openEditPost and openSnapshot all read it, so they depend on that callback
     * having run first.
     */
    private PostDetailModel2 currentPost;

    /**
     * Post whose detail was requested by loadDetailFor. Once set, it stays set, and each later
     * addTopicModel opens the menu for it.
     */
    private PostModel2 pendingPost;
    private LegendDetailPresenter detailPresenter;

    /**
     * Created on first use by openServiceChat or confirmDelete; both share callbackView.
     */
    private LegendActionPresenter actionPresenter;
    /**
     * Non-null exactly while an empty view is held. showEmptyView creates at most one, and
     * removeEmptyView detaches it and clears the field.
     */
    View emptyView;

    /**
     * Receives the action presenter's add and remove results. Each hides the loading indicator and
     * shows a toast: the add toast uses a fixed string, the remove toast uses the model's message.
     */
    private NoOpHomeCallbackView callbackView = new NoOpHomeCallbackView(getActivity()) {

        @Override
        public void addHomeAction(VoidModel model) {
            BaseHomeListFragment.this.hideLoading();
            ToastUtils.show(BaseHomeListFragment.this.getActivity(),
                    BaseHomeListFragment.this.getString(R.string.transferred_to_channel), 1);
        }

        @Override
        public void removeHomeAction(VoidModel model) {
            BaseHomeListFragment.this.hideLoading();
            ToastUtils.show(BaseHomeListFragment.this.getActivity(), model.getMessage(), 2);
        }
    };

    /**
     * Order matters. Presenters exist before the adapter, the adapter is on the list before
     * initExtras runs, and setupViews comes last so its refresh handlers reach a ready list. The
     * empty view is removed first so a recreated view starts without one.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        removeEmptyView();
        initPresenters();
        initAdapter();
        initExtras();
        setupViews();
    }

    /**
     * Hook for subclasses. It runs after the adapter is attached and before the views are set up.
     */
    public void initExtras() {

    }

    private void initPresenters() {
        topicPresenter = new TopicListPresenter(this);
        detailPresenter = new LegendDetailPresenter(this);
    }

    /**
     * Builds the adapter and sets its header flags, lets the subclass add header views, then
     * attaches it. The list becomes the adapter's footer and load-more listener, and this fragment
     * becomes the item click listener. The remaining display flags are applied after attaching.
     */
    private void initAdapter() {
        adapter = new HomeListAdapter(getActivity());
        adapter.setShowItemHeader(isShowItemHeader());
        adapter.setShowFirstHeader(isShowFirstHeader());
        addListHeader();
        mListView.setAdapter(adapter);
        mListView.setOnListViewLoadMoreListener(this);
        adapter.setFooter(mListView);
        adapter.setClickListener(this);
        adapter.setShowFloor(isShowFloor());
        adapter.setShowIllegal(isShowIllegal());
        adapter.setShowRightArrow(isShowRightArrow());
    }

    /**
     * When the list sits directly in a FrameLayout, the pull layout gets a PtrRefreshHandler whose
     * check also asks canInterceptRefresh; otherwise it gets a plain listener. Both paths call
     * refreshList.
     */
    private void setupViews() {
        if (swipeRefreshLayout != null) {
            if (mListView.getParent() instanceof FrameLayout) {
                swipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
                    @Override
                    public void onRefresh(PtrFrameLayout ptrFrameLayout) {
                        refreshList();
                    }

                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                        // A subclass returning false from canInterceptRefresh blocks the pull
                        // gesture, whatever the default check says.
                        return canInterceptRefresh() && super.checkCanDoRefresh(ptrFrameLayout, content, header);
                    }
                });
            } else {
                swipeRefreshLayout.setOnRefreshListener(this::refreshList);
            }
        }
        // Inside MainBossActivity, the scroll-back layout gets a bottom margin of
        // home_floating_back_height. The margin is set before init is called.
        if (getActivity() instanceof MainBossActivity) {
            int marginBottom = getResources().getDimensionPixelOffset(R.dimen.home_floating_back_height);
            autoScrollBackLayout.setMarginBottom(marginBottom);
        }
        autoScrollBackLayout.init();
        // The floating button is optional in the layout. When present, it is handed to the parent
        // fragment and bound to list scrolling.
        if (floatingActionButton != null) {
            setFloatingButton(floatingActionButton);
            ListScrollUtils.bindFabScroll(mListView, getFloatingButton());
        }
    }

    /**
     * Subclasses add their list header views here; it runs before the adapter is set on the list.
     */
    public void addListHeader() {
    }

    /**
     * Subclasses load their first page here. refreshList and startRefresh call it once the
     * fragment is attached and online.
     */
    protected void loadFirstPage() {
    }

    /**
     * True when a load may start: the fragment is attached and the network is up.
     */
    protected boolean canRefresh() {
        return isAdded() && NetworkUtils.isNetworkAvailable(getActivity());
    }

    /**
     * Scrolls to the top and shows the pull indicator, whose handler reloads through refreshList.
     * A layout without a pull layout loads the first page directly.
     */
    public void startRefresh() {
        if (swipeRefreshLayout != null) {
            scrollToTopAndRefresh();
        } else if (canRefresh()) {
            loadFirstPage();
        }
    }

    /**
     * Adds a post chosen elsewhere at the top of the list.
     */
    public void appendTopic(PostModel2 topic) {
        // The call is ignored if the adapter is null (before onActivityCreated) or the topic is
        // null. After prepending, the empty state is rechecked so a first item removes the empty
        // view.
        if (adapter != null && topic != null) {
            adapter.prependItem(topic);
            updateEmptyState();
        }
    }

    /**
     * A post chosen elsewhere, with its title: the base list shows it at the top.
     */
    protected void onModelSelected(PostModel2 model, String title) {
        appendTopic(model);
    }

    /**
     * Post lists replace the row of the same tid with the chosen post, or add it at the top.
     */
    protected void onPostModelSelected(PostModel2 model, String title) {
        // The boolean from updateModel decides the path. Only when no row was replaced is the post
        // added at the top, so a post already listed does not appear twice.
        if (adapter == null || model == null) {
            return;
        }
        if (!adapter.updateModel(model)) {
            appendTopic(model);
        }
    }

    /**
     * The default of true lets a pull start whenever the pull layout's own check allows it.
     */
    protected boolean canInterceptRefresh() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // Unregisters from the event bus before the view is destroyed, so the onEventMainThread
        // handlers no longer receive events. The topic presenter is detached before the parent's
        // teardown.
        EventBusUtils.unregisterIfRegistered(this);
        if (topicPresenter != null) {
            topicPresenter.detachView();
        }
        super.onDestroyView();
    }

    /**
     * Smooth-scrolls to row 0 and turns on the refresh indicator. It does nothing when the layout
     * has no pull layout, so startRefresh checks that case itself.
     */
    public void scrollToTopAndRefresh() {
        if (mListView != null && swipeRefreshLayout != null) {
            ListScrollUtils.smoothScrollTop(mListView, 0);
            PtrRefreshUtils.setRefreshing(true, swipeRefreshLayout);
        }
    }

    /**
     * Same as scrollToTopAndRefresh, but jumps to the top instead of smooth-scrolling.
     */
    public void scrollToTop() {
        if (mListView != null && swipeRefreshLayout != null) {
            ListScrollUtils.scrollListToTop(mListView);
            PtrRefreshUtils.setRefreshing(true, swipeRefreshLayout);
        }
    }

    /**
     * Finishes only a refresh that is in progress, so every result path may call it
     * unconditionally.
     */
    public void stopRefreshing() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.finishRefresh();
        }
    }

    /**
     * First-page result. Rows replace the current ones unless refreshing is set, in which case
     * they are appended. The empty state is computed from the loaded rows before updateListState
     * sets the footer and possibly appends the marker row.
     */
    @Override
    public void getHomeTopicList(ReplyListModel list) {
        hideLoadingView();
        stopRefreshing();
        if (refreshing) {
            adapter.addItems(list.getItems());
        } else {
            adapter.replaceItems(list.getItems());
        }
        // Sets the parent fragment's active flag once a first page has arrived.
        active = true;
        updateEmptyState();
        updateListState(list);
    }

    /**
     * Appends a marker row (tid "-2", viewCount 6) once the reported total is covered by shown
     * plus removed rows. Example: total 40 with 38 shown and 2 removed gives 40 <= 40, so the
     * marker is added; with 37 shown it is not.
     */
    private void addLoadMorePlaceholder(ReplyListModel list) {
        if (list.getTotal() <= adapter.getCount() + adapter.getRemovedCount()) {
            PostModel2 loadMorePlaceholderModel = new PostModel2();
            loadMorePlaceholderModel.setTid("-2");
            loadMorePlaceholderModel.setViewCount(6);

            adapter.addItem(loadMorePlaceholderModel);
        }
    }

    public boolean isShowFirstHeader() {
        return false;
    }

    /**
     * A list holding only the marker row counts as empty, meaning one item whose viewCount is 6.
     * Otherwise empty means zero items. Example: a load with a total of 0 leaves just the marker
     * row, so the empty view is shown.
     */
    protected void updateEmptyState() {
        if (adapter != null) {
            boolean empty = (adapter.getCount() == 1) ? adapter.getItem(0).getViewCount() == 6
                    : adapter.getCount() == 0;
            setEmptyVisible(empty);
        }
    }

    /**
     * Showing creates the empty view at most once; removing detaches it, so both directions are
     * idempotent.
     */
    protected void setEmptyVisible(boolean empty) {
        if (empty) {
            showEmptyView();
        } else {
            removeEmptyView();
        }
    }

    /**
     * Only clears the loading and pull indicators; the block string is not read here.
     */
    @Override
    public void getListByBlock(String block) {
        hideLoadingView();
        stopRefreshing();
    }

    /**
     * A next page is always appended, never replacing rows. A null list or null items skip the add
     * but still reach updateListState, which then hides the footer.
     */
    @Override
    public void getLoadNextList(ReplyListModel list) {
        stopRefreshing();
        if (list != null && list.getItems() != null) {
            adapter.addItems(list.getItems());
        }
        updateListState(list);
    }

    /**
     * The footer goes to RESET only when this page had rows and the total still exceeds shown plus
     * removed rows; otherwise it is hidden. Example: total 50 with 40 shown gives RESET. With
     * total 40 it gives HIDE, and because the page had rows, the marker row is appended.
     */
    protected void updateListState(ReplyListModel list) {
        if (list != null && list.getItems() != null && list.getItems().size() > 0
                && list.getTotal() > adapter.getCount() + adapter.getRemovedCount()) {
            mListView.setState(ListLoadState.RESET);
        } else {
            mListView.setState(ListLoadState.HIDE);
        }
        if (list != null && list.getItems() != null && list.getItems().size() > 0) {
            addLoadMorePlaceholder(list);
        }
    }

    @Override
    public void onStart() {
        resumed = true;
        super.onStart();
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag is cleared on saving state as well as on stop, so clicks between those two
        // points are also ignored.
        resumed = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        resumed = false;
        super.onStop();
    }

    public boolean isInForeground() {
        return resumed;
    }

    /**
     * Failure path. It stops the indicators and resets the footer to RESET. With rows already
     * shown, the message is toasted; with none, the empty view is shown instead.
     */
    @Override
    public void getListError(String msg) {
        ((BaseActivity) getActivity()).hideProgressLoading();
        stopRefreshing();
        mListView.setState(ListLoadState.RESET);
        if (adapter.getCount() > 0) {
            ToastUtils.show(getActivity(), msg);
        } else {
            updateEmptyState();
        }
    }

    /**
     * Detail callback. It stores the detail and then opens the menu for pendingPost; with no post
     * pending, it only stores the detail.
     */
    @Override
    public void addTopicModel(PostDetailModel2 model) {
        this.currentPost = model;
        if (pendingPost != null) {
            showLegendMenu(pendingPost);
        }
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    public void removeTopicModel(PostDetailModel2 model) {

    }

    @Override
    public void addModelInfo(HomeDataModel model) {

    }

    /**
     * Returns null when the activity is gone or finishing. showEmptyView then keeps emptyView
     * null, so a later call tries again. The reload button calls refreshList.
     */
    private View createEmptyView() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return null;
        }
        LegendDefaultEmptyView emptyView = new LegendDefaultEmptyView(getActivity());
        emptyView.setDefaultMarginTop();
        setupEmptyView(emptyView);
        emptyView.getGrbReload().setOnClickListener(this::onEmptyViewReload);
        return emptyView;
    }

    /**
     * Called once for each empty view created, before that view is attached, so a subclass can
     * customise it.
     */
    protected abstract void setupEmptyView(LegendDefaultEmptyView emptyView);

    private void onEmptyViewReload(View view) {
        refreshList();
    }

    /**
     * Creates the view only when none is held, so repeated empty results add one view, not
     * several. If absListContainer is null, the view is kept but never shown.
     */
    private void showEmptyView() {
        if (this.emptyView == null) {
            this.emptyView = createEmptyView();
            if (this.emptyView != null  && absListContainer != null) {
                absListContainer.addView(emptyView);
            }
        }
    }

    @Optional
    @OnClick(R.id.load_layout)
    public void clickRefresh() {
        this.refreshList();
    }

    /**
     * Clearing the field lets the next showEmptyView build a fresh view.
     */
    protected void removeEmptyView() {
        if (this.emptyView != null) {
            if (absListContainer != null) {
                absListContainer.removeView(emptyView);
            }
            this.emptyView = null;
        }
    }

    /**
     * Ends the refresh spinner when offline; otherwise loads the first page through the
     * subclass's loadFirstPage.
     */
    public void refreshList() {
        // When offline, a spinner started by a pull would keep running, because canRefresh then
        // blocks loadFirstPage; it is finished here.
        if (this.swipeRefreshLayout != null && this.isAdded() && !NetworkUtils.isNetworkAvailable(getActivity())) {
            this.swipeRefreshLayout.finishRefresh();
        }
        if (canRefresh()) {
            loadFirstPage();
        }
    }

    /**
     * Returns false after toasting the network error when offline, and true otherwise.
     */
    protected boolean checkNetworkAvailable() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return false;
        }
        return true;
    }

    /**
     * Shows the loading footer and ends any pull refresh. The next page's result comes back
     * through getLoadNextList or getListError.
     */
    @Override
    public void onLoadNext() {
        mListView.setState(ListLoadState.LOADING);
        stopRefreshing();
    }

    public void checkNetwork() {
        NetworkUtils.isNetworkAvailable(getActivity());
    }

    /**
     * Jumps the list to the top after the parent's refresh handling.
     */
    @Override
    public void onRefreshData() {
        super.onRefreshData();
        ListScrollUtils.scrollListToTop(mListView);
    }

    /**
     * Toggles the like: a current like of 1 sends 0, and any other value sends 1.
     */
    @Override
    public void onItemViewClick(int position, View itemView, PostModel2 model) {
        topicPresenter.likeTopic(model.getTid(), model.getLike() == 1 ? 0 : 1);
    }

    @Override
    public void onItemClick2(int position, PostModel2 model) {
        // Clicks are dropped when the host is missing or finishing, when presenters are not yet
        // built, or after state is saved, so no dialog or activity starts on a host that cannot
        // show it.
        if (getActivity() == null || getActivity().isFinishing() || topicPresenter == null || !isInForeground()) {
            return;
        }
        // If comments are closed or the post has none, the reply dialog opens in place of the
        // detail page. The reply goes to the post only when the source tid is "0" (the feed
        // list that always replies to the post is an AbsHomeListFragment, not one of these).
        if (model.isCommentClosed() || model.getReplyCount() <= 0) {
            boolean shouldReplyPost = "0".equals(model.getSourceTid());
            topicPresenter.showReplyDialog(model, null, shouldReplyPost);
        } else {
            YYWHomeDetailActivity.launchForComment(getActivityContext(), model, true);
        }
    }

    @Override
    public void onItemTagClick(int position, String key, PostModel2 model) {
        // Tag clicks, sub-item clicks and long presses all fetch detail first. The menu opens only
        // when addTopicModel returns.
        loadDetailFor(model, key);
    }

    @Override
    public void onSubItemClick(int position, int subPosition, PostModel2 model) {
        loadDetailFor(model, model.getPlainText());
    }

    @Override
    public void onItemLongClick2(PostModel2 model) {
        if (model != null) {
            loadDetailFor(model, model.getPlainText());
        }
    }

    /**
     * Skipped when the activity is gone or finishing. The cast requires the host to be a
     * BaseActivity.
     */
    @Override
    public void showLoadingView() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ((BaseActivity) getActivity()).showProgressLoading();
    }

    @Override
    public void hideLoadingView() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ((BaseActivity) getActivity()).hideProgressLoading();
    }

    /**
     * When both values are non-empty, returns the larger of the stored last tid and the adapter's
     * first id, compared as integers. Example: stored "120" and first "135" give "135". If either
     * fails to parse, the stored value is returned. With no stored value, it returns the adapter's
     * first id, or "" before the adapter exists.
     */
    @Override
    public String getFirstTid() {
        String maxTid = UserSettingPrefs.getHomeLastTid(getActivity());
        if (!TextUtils.isEmpty(maxTid) && (adapter != null && !TextUtils.isEmpty(adapter.getFirstId()))) {
            try {
                maxTid = Math.max(Integer.valueOf(maxTid), Integer.valueOf(adapter.getFirstId())) + "";
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            return maxTid;
        }
        return adapter == null ? "" : adapter.getFirstId();
    }

    /**
     * The layout must contain list_home, scroll_back_layout and abs_list_container;
     * floating_action_button and swipeRefreshLayout may be absent.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.abs_yyw_home_list_fragment_of_layout;
    }

    @Override
    public void checkHomeAllListData(KeyedListModel list) {

    }

    protected String getStringById(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Passes the search filters straight to the topic presenter and is ignored before the
     * presenters exist.
     */
    protected void loadTopicsBySearch(int topicType, int dateScale, int sortType, String condition) {
        if (topicPresenter != null) {
            topicPresenter.loadTopicsBySearch(topicType, dateScale, sortType, condition);
        }
    }

    /**
     * Scans elements for type 10 and stops at the first hit; hasVedio then hides the forward
     * entry. The chosen entry goes to handleMenuAction with isPublicTopic true, so its report
     * entry opens TopicReportActivity.
     */
    protected void showMoreDialog(PostModel2 model, final String selectTag) {
        boolean hasVedio = false;
        for (HomeElement element : model.getElements()) {
            if (element.getElementType() == 10) {
                hasVedio = true;
            } else {
                hasVedio = false;
            }
            if (hasVedio) {
                break;
            }
        }
        new LegendMoreDialogBuilder(getActivity())
                .setStarred(model.isStar())
                .setHideShare(false)
                .setAuthorId(model.getUserId()).setAuthorName(model.getUserName())
                .setStared(model.isFollowing()).setCanShield(false)
                .setForwardHidden(hasVedio)
                .setCallback(sequence -> this.onMenuItemSelected(selectTag, model, sequence))
                .build()
                .show();
    }

    private void onMenuItemSelected(String selectTag, PostModel2 model, CharSequence sequence) {
        handleMenuAction(sequence, selectTag, model, true);
    }

    /**
     * Forwarded posts load the source post's detail, others their own. pendingPost is set before
     * the request, so addTopicModel knows which post to open the menu for.
     */
    protected void loadDetailFor(PostModel2 model, String selectTag) {
        this.pendingPost = model;
        detailPresenter.loadTopicImage(model.isForwarded() ? model.getSourceTid() : model.getTid(), 0);
    }

    /**
     * Matches the chosen entry by its displayed text against resource strings, so entries must use
     * exactly these strings. The follow and unfollow texts embed the author name, and unmatched
     * text does nothing. Share only loads the detail, which then opens the post menu.
     */
    private void handleMenuAction(CharSequence sequence, final String selectTag, PostModel2 model, boolean isPublicTopic) {
        if (sequence.equals(getString(R.string.share_legend))) {
            loadDetailFor(model, selectTag);
        } else if (sequence.equals(getString(R.string.forward_legend))) {
            new ShareIntentBuilder(getActivity())
                    .setTid(model.getTid()).setTitle(model.getForwardUserName())
                    .setContent(CircleUtils.getLegendTitle(model))
                    .setTargetClass(HomePostActivity.class).start();
        } else if (sequence.equals(getString(R.string.stared, model.getUserName()))) {
            toggleStar(model);
        } else if (sequence.equals(getString(R.string.cancel_stared, model.getUserName()))) {
            toggleStar(model);
        } else if (sequence.equals(getString(R.string.favorite))) {
            toggleFavorite(model);
        } else if (sequence.equals(getString(R.string.home_star_categoty_user_unstar))) {
            toggleFavorite(model);
        } else if (sequence.equals(getString(R.string.report))) {
            // isPublicTopic picks the report screen: topic report by group and tid, or home report
            // by user and tid, using the source tid for forwards.
            if (isPublicTopic) {
                TopicReportActivity.launch(getContext(), model.getGid(), model.getTid());
            } else {
                HomeReportActivity.launch(getContext(), model.getUserId(),
                        model.isForwarded() ? model.getSourceTid() : model.getTid(), 2);
            }

        } else if (sequence.equals(getString(R.string.copy_content))) {
            copyText(selectTag, model);
        } else if (sequence.equals(getString(R.string.delete))) {
            confirmDelete(model);
        } else if (sequence.equals(getString(R.string.menu_shield_post))) {
            showShieldDialog(model);
        } else if (sequence.equals(getString(R.string.dialog_gag))) {
            showGagDialog(model);
        } else if (sequence.equals(getString(R.string.dialog_service))) {
            openServiceChat(model.getTid());
        }
    }

    /**
     * Shows the loading indicator, creates the action presenter on first use, and asks it to bind
     * the tid to the default category.
     */
    private void openServiceChat(String tid) {
        showLoading12();
        if (actionPresenter == null) {
            actionPresenter = new LegendActionPresenter(callbackView);
        }
        actionPresenter.bindDefaultCategory(tid);
    }

    /**
     * Confirmation before shielding. Cancel does nothing, and a touch outside dismisses the
     * dialog.
     */
    private void showShieldDialog(PostModel2 model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.dialog_shield_title);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialogInterface, i) -> this.onShieldConfirmed(model, dialogInterface, i));
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Shields using both the post's tid and its source tid, then shows the loading indicator.
     */
    private void onShieldConfirmed(PostModel2 model, DialogInterface dialogInterface, int i) {
        topicPresenter.shieldUser(model.getTid(), true, model.getSourceTid());
        showLoading12();
    }


    /**
     * Offers five choices, and index i maps to timeToGag[i], so the two arrays must keep the same
     * order. Example: picking the third item sends 30. The last item uses the year string while
     * sending 365.
     */
    private void showGagDialog(PostModel2 model) {
        final int[] timeToGag = {5, 15, 30, 180, 365};
        String[] mDialogItems = new String[]{
                getResources().getString(R.string.dialog_gag_user_day, timeToGag[0]),
                getResources().getString(R.string.dialog_gag_user_day, timeToGag[1]),
                getResources().getString(R.string.dialog_gag_user_day, timeToGag[2]),
                getResources().getString(R.string.dialog_gag_user_day, timeToGag[3]),
                getResources().getString(R.string.dialog_gag_user_year),
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(mDialogItems, (dialogInterface, i) -> this.onGagDurationSelected(mDialogItems, timeToGag, model, dialogInterface, i));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Picking an item opens a second confirmation carrying that item's text and duration.
     */
    private void onGagDurationSelected(String[] mDialogItems, int[] timeToGag, PostModel2 model, DialogInterface dialogInterface, int i) {
        showGagConfirm(mDialogItems[i], timeToGag[i], model);
    }

    /**
     * The message is the chosen item's text followed by a question mark.
     */
    private void showGagConfirm(String mDialogItems, int timeToGag, PostModel2 model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(mDialogItems + "?");
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialogInterface, which) -> this.onGagConfirmed(model, timeToGag, dialogInterface, which));
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * The author id and name come from currentPost, the detail last returned by addTopicModel. The
     * tid comes from the model, using the source tid for forwards.
     */
    private void onGagConfirmed(PostModel2 model, int timeToGag, DialogInterface dialogInterface, int which) {
        showLoading12();
        topicPresenter.gagUserInTopic(currentPost.getAuthorUid(),
                model.isForwarded() ? model.getSourceTid() : model.getTid(), currentPost.getAuthorName(), timeToGag);
    }

    /**
     * Sends 0 to unfollow an author already followed, and 1 to follow.
     */
    public void toggleStar(PostModel2 model) {
        topicPresenter.starUser(model.isFollowing() ? 0 : 1, model.getUserId());
    }

    /**
     * Returns false after hiding and dropping a showing menu, and true when no menu is showing.
     */
    @Override
    public boolean isValid() {
        if (postMenu != null && postMenu.isMenuShowing()) {
            postMenu.hideMenu();
            postMenu = null;
            return false;
        }
        return true;
    }

    /**
     * Requires currentPost from addTopicModel. Forwarded posts take their name and avatar from the
     * forwarder fields. Otherwise the name falls back from remark name to nickname to author name;
     * for example, with an empty remark name and a set nickname, the nickname is shown.
     */
    private void showLegendMenu(PostModel2 model) {

        String legendName;
        String avatar;
        if (model.isForwarded()) {
            legendName = model.getForwardUserName();
            avatar = model.getForwardAvatar();
        } else {
            legendName = !TextUtils.isEmpty(currentPost.getRemarkName())
                    ? currentPost.getRemarkName()
                    : (!TextUtils.isEmpty(currentPost.getNickName()) ? currentPost.getNickName() : currentPost.getAuthorName());
            avatar = currentPost.getAvatar();
        }
        // Builder slots as PostMoreMenu reads them: enabled = 115+ share, canceledOnOutside = share
        // to the world (forward), noTitle = report, gravity = post type, mainTitle = name,
        // subtitle = description, firstItemText = author id, secondItemText = tid, rightText =
        // picture; showShareButton/showRecordButton = mute entry and its state, showEditButton =
        // follow entry, showReportButton = favorite entry, showFollowButton = followed,
        // showDeleteButton = favorited, showMuteButton = edit entry, showMoreButton = edit history.
        postMenu = new LegendMenuBuilder(getActivity(), 4).setEnabled(!currentPost.isLocked()).setCanceledOnOutside(true)
                .setNoTitle(notCurrentUser(model.getUserId())).setGravity(2)
                .setSubtitle(TextUtils.isEmpty(currentPost.getNickName()) ? currentPost.getRemarkName() : currentPost.getNickName())
                .setFirstItemText(currentPost.getAuthorUid())
                .setShowShareButton(isMuteAllowed(model.getUserId())).setShowRecordButton(false)
                .setShowEditButton(isFollowAllowed(model.getUserId())).setShowReportButton(true)
                .setShowFollowButton(model.isFollowing()).setShowDeleteButton(model.isStar())
                .setSecondItemText(model.isForwarded() ? model.getSourceTid() : model.getTid())
                .setDeleteListener(() -> onMenuDelete(model))
                .setCollectListener(() -> onMenuShield(model))
                .setGagUserListener(() -> onMenuGag(model))
                .setTransferListener(() -> onMenuService(model))
                .setFollowListener(() -> onMenuFollow(model))
                .setReportListener(() -> onMenuStar(model))
                .setShowMuteButton(shouldShowMute(model))
                .setShowMoreButton(shouldShowMore(model))
                .setLegendEditListener(() -> BaseHomeListFragment.this.openEditPost())
                .setLegendRecordListener(() -> BaseHomeListFragment.this.openSnapshot())
                .setRightText(avatar)
                .setMainTitle(legendName).build();
        postMenu.showMenu();
        if (getActivity() instanceof LifeSearchActivity) {
            ((LifeSearchActivity) getActivity()).hideSearchViewInput();
        }
    }

    /**
     * These menu listeners reuse the more-dialog actions: delete, shield, gag, service, follow and
     * favorite.
     */
    private void onMenuDelete(PostModel2 model) {
        confirmDelete(model);
    }

    private void onMenuShield(PostModel2 model) {
        showShieldDialog(model);
    }

    private void onMenuGag(PostModel2 model) {
        showGagDialog(model);
    }

    private void onMenuService(PostModel2 model) {
        openServiceChat(model.getTid());
    }

    private void onMenuFollow(PostModel2 model) {
        toggleStar(model);
    }

    private void onMenuStar(PostModel2 model) {
        toggleFavorite(model);
    }

    /**
     * True only for a non-forwarded post whose detail reports canManage.
     */
    private boolean shouldShowMore(PostModel2 model) {
        return !model.isForwarded() && currentPost.canManage();
    }

    /**
     * All five conditions must hold: not forwarded, no element of type 2, editable, not
     * manageable, and authored by the current account.
     */
    private boolean shouldShowMute(PostModel2 model) {
        return !model.isForwarded() &&
                !hasElementType2(model)
                && currentPost.canEdit() && !currentPost.canManage()
                && AccountManager2.isCurrentUser(currentPost.getAuthorUid());
    }

    /**
     * Stops at the first element of type 2. An empty element list gives false.
     */
    private boolean hasElementType2(PostModel2 model) {
        for (HomeElement element : model.getElements()) {
            if (element.getElementType() == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the post editor prefilled from the detail's edit data: content, tid, device model and,
     * when present, a location parsed from its JSON. Nothing opens when the edit data is null.
     * Malformed location JSON shows the network error toast instead of opening the editor.
     */
    private void openEditPost() {
        LocationInfoEvent locationInfoEvent = null;
        try {
            if (currentPost.getDataForEdit() != null) {
                if (!TextUtils.isEmpty(currentPost.getDataForEdit().getLocationJson())) {
                    locationInfoEvent = new LocationInfoEvent();
                    locationInfoEvent.fillFromJson(new JSONObject(currentPost.getDataForEdit().getLocationJson()));
                }
                new  ShareIntentBuilder(getContext()).setContent(currentPost.getDataForEdit().getContent())
                        .setEditLocation(locationInfoEvent).setEditTid(currentPost.getTid())
                        .setEditDevice(Build.MODEL).setTargetClass(HomePostActivity.class).start();
            }
        } catch (JSONException e) {
            ToastUtils.showNetworkError(getContext());
            e.printStackTrace();
        }

    }

    /**
     * Opens the snapshot page for currentPost's tid only when the detail carries edit snapshots.
     */
    private void openSnapshot() {
        if (currentPost.getEditSnapshots() != null) {
            LegendRecordBrowserActivity.launch(getContext(),
                    UrlUtils2.formatUrl("https://home.social.example/topic/snapshot?tid=") + currentPost.getTid() + "&wap=1", false);
        }
    }

    private boolean notCurrentUser(String userId) {
        return !AccountManager2.isCurrentUser(userId);
    }

    /**
     * The mute and follow entries both require another author's post and the settings switch to be
     * enabled.
     */
    private boolean isMuteAllowed(String userId) {
        return !AccountManager2.isCurrentUser(userId) && SettingsSwitch.getInstance().isEnabled();
    }

    private boolean isFollowAllowed(String userId) {
        return !AccountManager2.isCurrentUser(userId) && SettingsSwitch.getInstance().isEnabled();
    }

    /**
     * delete
     */
    protected void confirmDelete(PostModel2 model) {
        // Sends the delete request directly, with no prompt. When offline, it only toasts.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        if (actionPresenter == null) {
            actionPresenter = new LegendActionPresenter(callbackView);
        }
        actionPresenter.deleteTopic(model.getUserId(), model.getTid(), model.getSourceTid(), false, false, false);

    }

    /**
     * An empty tag falls back to the post's plain text. Either way, the copy-success toast
     * follows.
     */
    protected void copyText(String copyText, PostModel2 model) {
        if (TextUtils.isEmpty(copyText)) {
            CommonUtils.copyToClipboard(model.getPlainText(), getContext());
            ToastUtils.showResource(getContext(), R.string.copy_succ, 1);
        } else {
            CommonUtils.copyToClipboard(copyText, getContext());
            ToastUtils.showResource(getContext(), R.string.copy_succ, 1);
        }
    }

    /**
     * Posts with star mode 1 go through the repository directly and update the model on success.
     * Others call setTopicFlag with the inverse of isStar and return silently when offline. A null
     * model is ignored.
     */
    protected void toggleFavorite(PostModel2 model) {
        if (model != null) {
            if (model.getStarMode() == 1) {
                syncFavoriteRemote(model);
            } else {
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    return;
                }
                topicPresenter.setTopicFlag(model.getTid(), model.isStar() ? 0 : 1);
            }
        }
    }

    /**
     * A post not yet starred is favorited by group and tid; a starred one is unfavorited by its
     * stored star id. Errors are only printed.
     */
    private void syncFavoriteRemote(PostModel2 model) {
        if (!model.isStar()) {
            topicPresenter.topicRepository.favoriteTopic(model.getGid(), model.getTid()).subscribe(bb -> this.onStarResponse(model, bb),
                    Throwable::printStackTrace);
        } else { // unstar
            topicPresenter.topicRepository.unfavoriteTopic(model.getStarId()).subscribe(b -> this.onUnstarResponse(model, b),
                    Throwable::printStackTrace);
        }
    }

    /**
     * On success, stores the returned id as starId, which a later unfavorite sends, marks the
     * model starred, and toasts the message.
     */
    private void onStarResponse(PostModel2 model, DataCountResponse dataCountResponse) {
        if (dataCountResponse.getState()) {
            model.setStarId(dataCountResponse.getData());
            model.setStar(1);
            ToastUtils.show2(getContext(), dataCountResponse.getMessage());
        } else {
            ToastUtils.show(getContext(), dataCountResponse.getMessage(), 2);
        }
    }

    /**
     * On success, resets starId to 0 and the star flag. On failure, toasts the message.
     */
    private void onUnstarResponse(PostModel2 model, BaseResponse baseResponse) {
        if (baseResponse.getState()) {
            model.setStarId(0);
            model.setStar(0);
            ToastUtils.show(getContext(), baseResponse.getMessage(), 1);
        } else {
            ToastUtils.show(getContext(), baseResponse.getMessage(), 2);
        }
    }

    /**
     * These display toggles are read once, in initAdapter, so overriding them affects only
     * adapters built afterwards.
     */
    public boolean isShowItemHeader() {
        return true;
    }

    protected boolean isShowFloor() {
        return true;
    }

    protected boolean isShowIllegal() {
        return false;
    }

    protected boolean isShowRightArrow() {
        return true;
    }

    /**
     * Passes the label and level to adapter.updateVote, the same call the TextIndexEvent handler
     * makes.
     */
    @Override
    public void onLikeSuccess(LabelModel2 model) {
        adapter.updateVote(model.getLabel(), model.getLevel());
    }

    /**
     * Handlers named onEventMainThread receive event-bus events from onActivityCreated until
     * onDestroyView and update rows in place.
     */
    public void onEventMainThread(TextIndexEvent event) {
        adapter.updateVote(event.getText(), event.getIndex());
    }

    public void onEventMainThread(MutableTextIndexEvent event) {
        adapter.setItemStatus(event.getText(), event.getIndex());
    }

    public void onEventMainThread(ModelTitleEvent event) {
        adapter.updateCount(event.getTitle(), true);
    }

    /**
     * Events with the flag set are ignored. Otherwise, the rows identified by the item's title and
     * subtitle are removed, loading is hidden, the subclass hook runs, and the empty state is
     * rechecked.
     */
    public void onEventMainThread(ItemEvent itemEvent) {
        if (itemEvent.getFlag()) {
            return;
        }
        LinkModel2 event = itemEvent.getItem();
        adapter.removeItemsByIds(event.getTitle(), event.getSubtitle());
        hideLoading();
        onAfterItemEvent();
        updateEmptyState();
    }

    /**
     * Subclass hook that runs after rows are removed and before the empty state is rechecked.
     */
    public void onAfterItemEvent() {

    }

    public void onEventMainThread(TextPairEvent event) {
        adapter.setReplyPreview(event.getSecond(), event.getFirst());
    }

    public void onEventMainThread(ModelPositionEvent positionEvent) {
        HomeSimpleModel model = positionEvent.getModel();
        // A user star carries the user id in the subtitle, a topic star the tid in the title.
        if (positionEvent.getFromUser()) {
            adapter.updateByAltId(model.getSubtitle(), positionEvent.getPosition());
        } else {
            adapter.setItemFlag(model.getTitle(), positionEvent.getPosition());
        }
    }

    @Override
    public void starPersonalModel(HomeSimpleModel model, int requestCode) {

    }

    public void onEventMainThread(SearchTextEvent event) {
        adapter.removeAdItem(event.getText());
    }

    /**
     * Removes the flagged row with the post's tid; a null post is ignored.
     */
    public void onEventMainThread(PostEvent event) {
        if (event.getPost() != null) {
            adapter.removeFlaggedItem(event.getPost().getTid());
        }
    }

    /**
     * Reloads only an empty list: it drops the empty view and starts a pull refresh.
     */
    public void onEventMainThread(FlagEvent event) {
        if (event.getFlag() && adapter != null && adapter.getCount() == 0) {
            removeEmptyView();
            scrollToTopAndRefresh();
        }
    }

    /**
     * Any non-empty text scrolls to the top and starts a refresh.
     */
    public void onEventMainThread(TextEvent event) {
        if (adapter != null && !TextUtils.isEmpty(event.getText())) {
            scrollToTopAndRefresh();
        }
    }

    /**
     * When offline, the empty state is rechecked so an empty list shows its view. When online with
     * no rows, checkNetwork is called.
     */
    @Override
    public void onShow() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (adapter != null && adapter.getCount() == 0) {
                checkNetwork();
            }
        } else {
            updateEmptyState();
        }
    }

    /**
     * Hiding the page scrolls the list to the top and starts a refresh.
     */
    @Override
    public void onHide() {
        scrollToTopAndRefresh();
    }

    /**
     * Works in two steps. If the list can still scroll up, a call jumps to row 0; a call made at
     * the top starts a refresh.
     */
    public void scrollToTopOrRefresh() {
        if (mListView == null) {
            return;
        }
        if (!mListView.canScrollVertically(-1)) {
            scrollToTopAndRefresh();
        } else {
            mListView.setSelection(0);
        }
    }

    /**
     * The base list ignores these presenter callbacks; subclasses can override them.
     */
    @Override
    public void onShieldSuccess(String selectTag, SelectableModel model) {

    }

    @Override
    public void onHomeCleanHistorySuccess(NullModel model) {

    }

    @Override
    public void onHomeCleanHistoryFail(NullModel model) {

    }

    @Override
    public void onHomeMyRelationFail(UserStatModel model) {

    }

    @Override
    public void onHomeMyRelationSuccess(UserStatModel model) {

    }

    @Override
    public void onGagUserSuccess(ApiResult result) {

    }

    @Override
    public void onGagUserFail(ApiResult result) {

    }
}
