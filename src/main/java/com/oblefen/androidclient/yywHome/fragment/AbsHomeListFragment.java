/*
 * Shared base for the home feed list screens: it wires a footer-paged list, its adapter, an
 * optional pull-to-refresh layout and two presenters, then reacts to their results and to EventBus
 * events. Requests go out through the presenter (performRequest, loadWithCallback) and come back
 * through onListLoaded, onMoreLoaded or onRequestError. Those callbacks fill the adapter, stop the
 * refresh indicator, set the footer state and show or remove the empty view. Item taps lead to
 * like, reply, star, favorite and menu handlers. Opening the action menu also requests topic
 * detail, and its arrival in onTopicDetailLoaded gates the share and mute actions. Subclasses tune
 * behavior through the boolean is...Enabled hooks and the empty hook methods.
 */
package com.oblefen.androidclient.yywHome.fragment;

import com.main.common.component.base.BaseFragment;
import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.circle.activity.TopicReportActivity;
import com.oblefen.androidclient.circle.utils.CircleLog;
import com.main.world.circle.event.CircleRefreshEvent;
import com.main.world.message.event.NetworkStateEvent;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.utils.ListViewUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.oblefen.androidclient.yywHome.activity.HomeReportActivity;
import com.main.world.legend.activity.HomeSearchActivity;
import com.oblefen.androidclient.yywHome.activity.YYWHomeDetailActivityV3;
import com.oblefen.androidclient.yywHome.adapter.HomeListAdapter;
import com.oblefen.androidclient.yywHome.event.FavorEvent;
import com.oblefen.androidclient.yywHome.event.HomeItemChangeEvent;
import com.oblefen.androidclient.yywHome.event.HomeListDataEvent;
import com.oblefen.androidclient.yywHome.event.HomeListReplaceEvent;
import com.oblefen.androidclient.yywHome.event.HomeLoadEvent;
import com.oblefen.androidclient.yywHome.event.ItemUpdateEvent;
import com.oblefen.androidclient.yywHome.component.HomeAdapterItemView;
import com.oblefen.androidclient.yywHome.mvp.presenter.BannerPresenter;
import com.oblefen.androidclient.yywHome.mvp.presenter.HomeListPresenter;
import com.oblefen.androidclient.yywHome.mvp.view.AdBannerView;
import com.oblefen.androidclient.yywHome.mvp.view.HomeItemActionListener;
import com.oblefen.androidclient.yywHome.view.ActionSheetDialog;
import com.oblefen.androidclient.yywHome.helper.LocationServer;
import com.oblefen.androidclient.yywHome.model.AdData;
import com.oblefen.androidclient.yywHome.model.ContentPart;
import com.oblefen.androidclient.yywHome.model.DeleteResult;
import com.oblefen.androidclient.yywHome.model.FavoriteResult;
import com.oblefen.androidclient.yywHome.model.GagResult;
import com.oblefen.androidclient.yywHome.model.GagUserResult;
import com.oblefen.androidclient.yywHome.model.HomeFeedItem;
import com.oblefen.androidclient.yywHome.model.PkListResult;
import com.oblefen.androidclient.yywHome.model.ShieldResult;
import com.oblefen.androidclient.yywHome.model.StarResult;
import com.oblefen.androidclient.yywHome.model.TopicDetail;
import com.oblefen.androidclient.yywHome.model.TopicListResult;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.yywHome.view.HomeMenuDialog;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.util.PtrHelper;

public abstract class AbsHomeListFragment extends BaseFragment
        implements ListViewExtensionFooter.LoadMoreListener, HomeAdapterItemView.ElementClickListener,
        AdBannerView, HomeItemActionListener {

    @BindView(R.id.list_home)
    ListViewExtensionFooter mListView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.abs_list_container)
    FrameLayout abs_list_container;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    /**
     * Both point into the most recently inflated empty view and are replaced each time
     * createEmptyView runs.
     */
    private TextView emptyTextView;
    private TextView noConnectView;
    /**
     * Non-null exactly while an empty view has been created and not yet removed; showEmptyView
     * uses it as the guard so at most one empty view is added to the container.
     */
    View emptyView;

    protected HomeListAdapter adapter;

    protected HomeListPresenter presenter;
    private BannerPresenter bannerPresenter;

    /**
     * Page size and start index kept for subclasses; this class does not read them itself.
     */
    protected int pageSize = 20;
    protected int pageIndex = 0;
    /**
     * Read by onListLoaded to choose between appending and replacing items; nothing in this class
     * changes it, so by default each onListLoaded replaces the list.
     */
    protected boolean loadingMore = false;

    /**
     * Cleared at the start of showActionMenu and filled by onTopicDetailLoaded, so null means the
     * detail for the current menu has not arrived and the share and mute actions do nothing.
     */
    private TopicDetail userInfo; //该话题的用户信息 用来分享

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView; the onEventMainThread handlers below all
        // touch the adapter, which initAdapter creates right after this.
        EventBus.getDefault().register(this);
        initPresenters();
        initAdapter();
        initViews();
        initRefresh();
    }

    private void initPresenters() {
        presenter = new HomeListPresenter(this);
        bannerPresenter = new BannerPresenter(this);
    }

    private void initAdapter() {
        adapter = new HomeListAdapter(getActivity());
        // Header and floating flags are taken from the overridable hooks, so a subclass decides
        // them by overriding isHeaderEnabled and isFloatingEnabled rather than calling the
        // adapter.
        adapter.setHeaderEnabled(isHeaderEnabled());
        adapter.setFloatingEnabled(isFloatingEnabled());
        mListView.setAdapter(adapter);
        mListView.setOnListViewLoadMoreListener(this);
        adapter.setListView(mListView);
        adapter.setElementClickListener(this);
        adapter.setFooterEnabled(isFooterEnabled());
        adapter.setEmptyViewEnabled(isEmptyViewEnabled());
    }

    private void initRefresh() {
        // The binding looks this view up as optional, so a layout without it simply gets no
        // pull-to-refresh.
        if (swipeRefreshLayout != null) {
            // the PTR handler only fits a list hosted directly in a FrameLayout
            if (mListView.getParent() instanceof FrameLayout) {
                swipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        onRefresh();
                    }

                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                        // Pull refresh starts only when the subclass hook allows it and the
                        // handler's default check also passes.
                        return isPullRefreshEnabled() && super.checkCanDoRefresh(frame, content, header);
                    }
                });
            } else {
                // When the list sits in any other parent the plain listener is used, which skips
                // the isPullRefreshEnabled check.
                swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
            }
        }
        // The scroll-back layout is a required binding, so it is set up whether or not
        // pull-to-refresh exists.
        autoScrollBackLayout.setup();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the presenter here means results arriving after the view is gone are not
        // delivered to this fragment through it.
        presenter.detach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.abs_yyw_home_list_fragment_of_layout;
    }

    /**
     * @return 是否可以下拉刷新, 默认true
     */
    protected boolean isPullRefreshEnabled() {
        return true;
    }

    /**
     * @return 是否可以添加头部, 默认true
     */
    public boolean isHeaderEnabled() {
        return true;
    }

    /**
     * @return 是否可以添加脚部, 默认true
     */
    protected boolean isFooterEnabled() {
        return true;
    }

    /**
     * @return 是否可以添加异常情况提示脚部, 默认true
     */
    protected boolean isEmptyViewEnabled() {
        return true;
    }

    /**
     * @return 是否启用悬浮视图
     */
    public boolean isFloatingEnabled() {
        return false;
    }

    /**
     * 滑动到顶部并刷新
     */
    public void scrollToTopAndRefresh() {
        // Jumps to the first row, then triggers the refresh animation, which in turn calls
        // onRefresh through the handler or listener set in initRefresh.
        ListViewUtils.setSelection(mListView, 0);
        PtrHelper.autoRefresh(true, swipeRefreshLayout);
    }

    /**
     * 刷新,不滑动到顶部
     */
    public void refreshWithoutScroll() {
        ListViewUtils.stopScroll(mListView);
        // Same refresh trigger, but only halts any fling so the current scroll position is kept.
        PtrHelper.autoRefresh(true, swipeRefreshLayout);
    }

    public void stopRefreshing() {
        // Completes only an active refresh, so calling it when idle or without the layout is a
        // no-op.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void onListLoaded(TopicListResult result) {
        hideLoading();
        stopRefreshing();

        // With loadingMore false (the default) the new page replaces all existing items.
        if (loadingMore) {
            adapter.addItems(result.getList());
        } else {
            adapter.setItems(result.getList());
        }

        // Sets the inherited loaded flag once any list result has arrived.
        hasLoaded = true;

        // The empty view is updated from the new item count first, then the footer is set from the
        // result total.
        onListUpdated();
        updateLoadMoreState(result);
    }

    protected void onListUpdated() {
        // Removing before re-evaluating forces a fresh empty view, so its no-connection or empty
        // text matches the network state at this moment.
        removeEmptyView();
        updateEmptyView(false);
    }

    protected void updateEmptyView(boolean isFilter) {
        // Only the adapter item count is checked; header rows do not keep the empty view away.
        if (adapter.getCount() == 0) {
            showEmptyView(isFilter);
        } else {
            removeEmptyView();
        }
    }

    @Override
    public void onListLoadFail(String msg) {
        // A failed load only clears the progress and refresh indicators; adapter contents and
        // footer state stay as they were.
        hideLoading();
        stopRefreshing();
    }

    @Override
    public void onMoreLoaded(TopicListResult result) {
        stopRefreshing();

        // A null result or list adds nothing, and updateLoadMoreState then hides the footer.
        if (result != null && result.getList() != null) {
            adapter.addItems(result.getList());
        }

        updateLoadMoreState(result);
    }

    protected void updateLoadMoreState(TopicListResult result) {
        // The footer stays available only while more items exist than are shown, e.g. total 50
        // with 20 items and 1 header gives 50 > 21, so RESET; total 21 in the same case gives
        // HIDE.
        if (result != null && result.getList() != null && result.getList().size() > 0
                && result.getTotal() > adapter.getCount() + adapter.getHeaderCount()) {
            mListView.setState(ListViewExtensionFooter.FooterState.RESET);
        } else {
            mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
        }
    }

    public void onFirstPageLoaded() {

    }

    @Override
    public void onGagUserResult(GagUserResult gagUserResult) {

    }

    @Override
    public void onRequestError(String message) {
        ((BaseActivity) getActivity()).hideProgressLoading();
        stopRefreshing();

        // The footer is reset on error so a further load-more can be attempted from it.
        mListView.setState(ListViewExtensionFooter.FooterState.RESET);

        // With items already shown the error is only toasted; with none, onListUpdated shows the
        // empty view instead.
        if (adapter.getCount() > 0) {
            ToastUtils.show(getActivity(), message);
        } else {
            onListUpdated();
        }
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    public void initViews() {

    }

    protected View createEmptyView(boolean isFilter) {
        // Inflated without a parent; showEmptyView attaches it to abs_list_container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_common_fragment_of_empty_view_with_filter, null, false);
        emptyTextView = (TextView) view.findViewById(R.id.empty_tv);
        noConnectView = (TextView) view.findViewById(R.id.noconnect);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) emptyTextView.getLayoutParams();
        // Pushes the empty text 100dp down, converted to pixels for the current screen density.
        lp.topMargin = ClickUtils.dp2px(getActivity(), 100.0F);
        // Network state is read once here, so the view shows either the no-connection text or the
        // empty text until it is recreated.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            noConnectView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
        } else {
            noConnectView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    protected void showEmptyView(boolean isFilter) {
        // Repeated calls while an empty view exists do nothing, even if isFilter differs.
        if (emptyView == null) {
            emptyView = createEmptyView(isFilter);
            if (emptyView != null) {
                if (abs_list_container != null) {
                    abs_list_container.addView(emptyView);
                }
                // The hook runs after creation even when the container is missing and nothing was
                // added.
                onEmptyViewShown();
            }
        }
    }

    protected void onEmptyViewShown() {
    }

    protected void removeEmptyView() {
        if (emptyView != null) {
            if (abs_list_container != null) {
                abs_list_container.removeView(emptyView);
            }
            // Clearing the reference lets the next showEmptyView build a new view.
            emptyView = null;
        }
    }

    public void onRefresh() {
        // Ignores refreshes triggered while the fragment is not attached to an activity.
        if (!isAdded()) {
            return;
        }
        // The base version loads nothing; when offline it only stops the refresh indicator so the
        // spinner does not keep running.
        if (!NetworkUtils.isNetworkAvailable(DiskApplication.q().getBaseContext())) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadNext() {
        // The footer shows loading and any pull refresh in progress is ended, so only the footer
        // indicator remains.
        mListView.setState(ListViewExtensionFooter.FooterState.LOADING);
        stopRefreshing();
    }

    public void onNetworkChecked() {
        if (!NetworkUtils.isNetworkAvailable(DiskApplication.q().getBaseContext())) {
        }
    }

    @Override
    public void onPageLeave() {
        super.onPageLeave();
        ListViewUtils.stopScroll(mListView);
    }

    @Override
    public void onLikeClick(int copyHeaderDataToHeader, View headerView, HomeFeedItem homeFeedItem) {
        // Toggles the like: a current state of 1 sends 0, any other state sends 1.
        presenter.like(homeFeedItem.getId(), homeFeedItem.getLikeState() == 1 ? 0 : 1);
    }

    @Override
    public void onCommentClick(int type, HomeFeedItem feed) {
        // Unlocked posts that already have comments open the detail screen at the comments; locked
        // or comment-free posts go straight to a reply.
        if (!feed.isLocked() && feed.getCommentCount() > 0) {
            YYWHomeDetailActivityV3.launchForComment(getActivityContext(), feed, true);
        } else {
            // The reply counts as the user's own when hosted in MainBossActivity, or otherwise
            // when the feed's source id is the string "0".
            boolean isMine = getActivityContext() instanceof MainBossActivity;
            if (!isMine) {
                isMine = feed.getSourceId().equals("0");
            }
            presenter.reply(feed, null, isMine);
        }
    }

    @Override
    public void onContentLongClick(int position, String content, HomeFeedItem feed) {
        showActionMenu(feed, content);
    }

    @Override
    public void onMoreClick(int position, int itemType, HomeFeedItem homeFeedItem) {
        showActionMenu(homeFeedItem, homeFeedItem.getContent());
    }

    @Override
    public void onMenuClick(HomeFeedItem homeFeedItem) {
        // Null items are ignored here, while the long-click and more-click paths pass their feed
        // straight on.
        if (homeFeedItem != null)
            showActionMenu(homeFeedItem, homeFeedItem.getContent());
    }

    @Override
    public View getContentView() {
        return mListView;
    }

    @Override
    public void showLoading() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((BaseActivity) getActivity()).showProgressLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((BaseActivity) getActivity()).hideProgressLoading();
        }
    }

    public void loadWithCallback(String type, ReplyEditFragment.Callback callback) {
        presenter.load(type, callback);
    }

    @Override
    public String getLastId() {
        // Starts from the value returned by DiskApplication.q().K() and combines it with the
        // adapter's last id.
        String lastId = DiskApplication.q().K();
        // When both ids are non-empty the larger numeric one wins, e.g. "120" and "135" give
        // "135"; if either fails to parse, the first value is kept unchanged.
        if (!TextUtils.isEmpty(lastId) && adapter != null && !TextUtils.isEmpty(adapter.getLastId())) {
            try {
                lastId = Math.max(Integer.valueOf(lastId).intValue(), Integer.valueOf(adapter.getLastId()).intValue()) + "";
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (adapter == null) {
            lastId = "";
        } else {
            // Reached when either id is empty, so the adapter's own last id is returned, which may
            // itself be empty.
            lastId = adapter.getLastId();
        }
        return lastId;
    }

    public void onGagUserSuccess(GagResult result) {

    }

    public void onGagUserFail(GagResult result) {

    }

    @Override
    public void onShieldSuccess(ShieldResult result) {

    }

    @Override
    public void onShieldFail(ShieldResult result) {

    }

    @Override
    public void onFavoriteSuccess(FavoriteResult result) {

    }


    @Override
    public void onFavoriteFail(FavoriteResult result) {

    }

    @Override
    public void onStarResult(StarResult starResult, int position) {

    }

    protected String getStringRes(int resId) {
        return getResources().getString(resId);
    }

    protected void performRequest(int type, int pageCount, int pageSize, String lastId) {
        if (presenter != null) {
            // Requests made before onActivityCreated has created the presenter are dropped
            // silently.
            presenter.loadList(type, pageCount, pageSize, lastId);
        }
    }

    protected void showShareMenu(HomeFeedItem feed, String sharePath) {
        // Ends true as soon as any content part has type 10 and false otherwise, including for a
        // feed with no parts.
        boolean isAll = false;
        for (ContentPart part : feed.getParts()) {
            if (part.getType() == 10) {
                isAll = true;
            } else {
                isAll = false;
            }
            if (isAll) {
                break;
            }
        }
        // The share variant marks the share menu, disables delete and routes clicks with
        // isFromShowShareMenu true, which changes the report target.
        new HomeMenuDialog.Builder().with(getActivity())
                .setFollowed(feed.getFollowState() == 1)
                .setShareMenu(true)
                .setUserId(feed.getUserId())
                .setDeletable(false)
                .setAll(isAll)
                .setOnItemClickListener(sequence -> {
                    handleMenuAction(sequence, sharePath, feed, true);
                })
                .build()
                .show();
    }

    protected void showActionMenu(HomeFeedItem feed, String sharePath) {
        // Cleared before the new detail request so an earlier item's detail cannot be used for
        // this menu.
        userInfo = null;
        // Forwarded posts request the detail of their source post; others request their own id.
        bannerPresenter.loadTopicDetail(feed.isForward() ? feed.getSourceId() : feed.getId(), 0);
        boolean isAll = false;
        for (ContentPart part : feed.getParts()) {
            if (part.getType() == 10) {
                isAll = true;
            } else {
                isAll = false;
            }
            if (isAll) {
                break;
            }
        }
        // Unlike the share variant this menu also carries the star state, manager flag and user
        // name.
        new HomeMenuDialog.Builder().with(getActivity())
                .setStarred(feed.getStarState() == 1)
                .setFollowed(feed.getFollowState() == 1)
                .setManager(LocationServer.getInstance().isManager())
                .setUserId(feed.getUserId())
                .setUserName(feed.getUserName())
                .setAll(isAll)
                .setOnItemClickListener(sequence -> {
                    handleMenuAction(sequence, sharePath, feed, false);
                })
                .build()
                .show();
    }

    private void handleMenuAction(CharSequence sequence, String sharePath, HomeFeedItem feed, boolean isFromShowShareMenu) {
        // Menu items are identified by comparing the clicked label text with the string resources,
        // so each branch depends on the dialog using exactly these strings.
        if (sequence.equals(getString(R.string.share_legend))) {
            showShareDialog(feed);
        } else if (sequence.equals(getString(R.string.forward_legend))) {
            CircleLog.forward(getContext(), feed.getId(), feed.getSummary(), CircleLog.getForwardContent(feed));
        } else if (sequence.equals(getString(R.string.stared, feed.getUserName()))) {
            toggleStar(feed);
        } else if (sequence.equals(getString(R.string.cancel_stared, feed.getUserName()))) {
            toggleStar(feed);
        } else if (sequence.equals(getString(R.string.favorite))) {
            // Both the favorite label and the unstar-topic label call the same toggle, which
            // decides the direction from the feed state.
            toggleFavorite(feed);
        } else if (sequence.equals(getString(R.string.home_star_categoty_user_unstar))) {
            // 取消关注话题
            toggleFavorite(feed);
        } else if (sequence.equals(getString(R.string.report))) {
            // From the share menu the report targets the topic by category and id; from the action
            // menu it targets the user and the post, or its source for forwards.
            if (isFromShowShareMenu) {
                TopicReportActivity.launch(getContext(), feed.getCategoryId(), feed.getId());
            } else {
                HomeReportActivity.launch(getContext(), feed.getUserId(), feed.isForward() ? feed.getSourceId() : feed.getId());
            }
        } else if (sequence.equals(getString(R.string.copy_content))) {
            copyContent(sharePath, feed);
        } else if (sequence.equals(getString(R.string.delete))) {
            deletePost(feed);
        } else if (sequence.equals(getString(R.string.menu_shield_post))) {
            confirmShieldPost(feed);
        } else if (sequence.equals(getString(R.string.dialog_gag))) {
            showGagDialog(feed);
        }
    }

    private void confirmShieldPost(HomeFeedItem feed) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(R.string.dialog_shield_title);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.ok, (dialog1, which) -> {
            // Progress is shown after the shield request is issued; the boolean and source id are
            // passed through to the presenter as given.
            presenter.shieldPost(feed.getId(), true, feed.getSourceId());
            showProgress();
        });
        AlertDialog dlg = dialog.create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }

    private void showGagDialog(final HomeFeedItem feed) {
        // Durations in days, index-aligned with the labels below; the last label uses the year
        // text while 365 is the value sent, e.g. picking index 2 passes 30 to confirmGag.
        final int[] gags = {5, 15, 30, 180, 365};
        final String[] items = {getResources().getString(R.string.dialog_gag_user_day, gags[0]),
                getResources().getString(R.string.dialog_gag_user_day, gags[1]),
                getResources().getString(R.string.dialog_gag_user_day, gags[2]),
                getResources().getString(R.string.dialog_gag_user_day, gags[3]),
                getResources().getString(R.string.dialog_gag_user_year),
        };
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        // The chosen row index selects both the label used as the confirmation title and the
        // matching duration.
        dialog.setItems(items, (dialog1, which) -> confirmGag(items[which], gags[which], feed));
        AlertDialog dlg = dialog.create();
        dlg.show();
        // Cancel settings are applied after the dialog is shown.
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
    }

    private void confirmGag(String title, int time, HomeFeedItem feed) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(title + "?");
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.ok, (dialog1, which) -> {
            if (userInfo == null) {
                return;
            }
            showProgress();
            // The muted user comes from userInfo, the topic detail loaded for this menu, not from
            // feed; nothing is sent until it has arrived. The reason is sent empty.
            presenter.gagUser(userInfo.getUserId(), feed.isForward() ? feed.getSourceId() : feed.getId(), "", time);

        });
        AlertDialog dlg = dialog.create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }

    public void toggleStar(HomeFeedItem feed) {
        // Flips the star on the feed's author: state 1 sends 0, anything else sends 1.
        presenter.star(feed.getStarState() == 1 ? 0 : 1, feed.getUserId());
    }

    private void showShareDialog(HomeFeedItem feed) {
        if (userInfo != null) {
            // Title uses the remark name if present, else the nickname, else the user name.
            String username = "";
            if (!TextUtils.isEmpty(userInfo.getRemarkName())) {
                username = userInfo.getRemarkName();
            } else if (!TextUtils.isEmpty(userInfo.getNickName())) {
                username = userInfo.getNickName();
            } else {
                username = userInfo.getUserName();
            }
            // Nothing is shown when the topic detail has not arrived yet, since this block only
            // runs with userInfo set.
            new ActionSheetDialog.Builder(getActivity(), 4)
                    .setOtherUser(!userInfo.isSelf())
                    .setShowShare(true)
                    .setShowCopy(false)
                    .setShowForward(true)
                    .setNickName(TextUtils.isEmpty(userInfo.getNickName()) ? userInfo.getRemarkName() : userInfo.getNickName())
                    .setUserName(userInfo.getUserName())
                    .setAvatar(userInfo.getAvatar())
                    .setUserId(userInfo.getUserId())
                    .setTopicId(feed.isForward() ? feed.getSourceId() : feed.getId())
                    .setTitle(username)
                    .build().show();
            // When hosted in the search screen its input is hidden so the sheet is not covered by
            // the keyboard.
            if (getActivity() != null && getActivity() instanceof HomeSearchActivity) {
                ((HomeSearchActivity) getActivity()).hideSearchViewInput();
            }
        }
    }

    protected void deletePost(HomeFeedItem feed) {
        // Deletion is only requested while connected; otherwise a network error toast is shown and
        // nothing is sent.
        if (!NetworkUtils3.isNetworkConnected(getContext())) {
            ToastUtils.show(getContext(), getContext().getString(R.string.network_exception_message));
        } else {
            presenter.deletePost(feed.getUserId(), feed.getId(), feed.getSourceId(), false);
        }
    }

    protected void copyContent(String content, HomeFeedItem feed) {
        // An empty string to copy falls back to the feed's plain content; both paths show the same
        // success toast.
        if (TextUtils.isEmpty(content)) {
            NetworkUtils3.copyText(feed.getPlainContent(), getContext());
            ToastUtils.showResource(getContext(), R.string.copy_succ, 0);
        } else {
            NetworkUtils3.copyText(content, getContext());
            ToastUtils.showResource(getContext(), R.string.copy_succ, 0);
        }
    }

    protected void toggleFavorite(HomeFeedItem feed) {
        if (feed != null) {
            // Type 1 items follow or unfollow their category directly through the model; other
            // types go through the presenter, and only when connected, with no message when
            // offline.
            if (feed.getType() == 1) {
                toggleCategoryStar(feed);
            } else {
                if (NetworkUtils3.isNetworkConnected(getContext())) {
                    presenter.favorite(feed.getId(), feed.getFollowState() == 1 ? 0 : 1);
                }
            }
        }
    }

    private void toggleCategoryStar(HomeFeedItem feed) {
        // A follow state of 0 follows the category; any other state unfollows it using the stored
        // follow id.
        if (feed.getFollowState() == 0) {//关注
            presenter.model.followCategory(feed.getCategoryId(), feed.getId())
                    .subscribe(result -> {
                        if (result.isSuccess()) {
                            // On success the feed object is updated in place so the next toggle
                            // goes the other way; failures of the call itself are only printed.
                            feed.setFollowId(result.getId());
                            feed.setFollowState(1);
                            ToastUtils.showSuccess(getContext(), result.getMessage());
                        } else {
                            ToastUtils.show(getContext(), result.getMessage());
                        }
                    }, (Throwable throwable) -> {
                        throwable.printStackTrace();
                    });
        } else {
            presenter.model.unfollowCategory(feed.getFollowId())
                    .subscribe(result -> {
                        if (result.isSuccess()) {
                            feed.setFollowId(0);
                            feed.setFollowState(0);
                        }
                        // The server message is shown whether or not the unfollow succeeded.
                        ToastUtils.show(getContext(), result.getMessage());
                    }, (Throwable throwable) -> {
                        throwable.printStackTrace();
                    });
        }
    }

    @Override
    public void onAdLoaded(AdData data) {

    }

    @Override
    public void onTopicDetailLoaded(TopicDetail result) {
        // Stores the detail requested by showActionMenu, enabling the share and mute actions for
        // that menu.
        this.userInfo = result;
    }

    @Override
    public void onTopicDetailFail(TopicDetail result) {

    }

    @Override
    public void onPkListLoaded(PkListResult pkListResult) {
        adapter.updateItem(pkListResult.getCommentCount(), pkListResult.getType());
    }

    /**
     * EventBus calls these onEventMainThread handlers on the main thread while the fragment is
     * registered.
     */
    public void onEventMainThread(HomeListDataEvent event) {
        adapter.updateItem(event.getId(), event.getValue());
    }

    public void onEventMainThread(ItemUpdateEvent event) {
        adapter.updateItem(event.getId(), true);
    }

    public void onEventMainThread(HomeLoadEvent event) {
        DeleteResult result = event.getResult();
        adapter.updateItem(result.getId(), result.getType());
        // The first-page hook runs for each such event, and the empty view is only re-evaluated
        // while the fragment is not showing.
        onFirstPageLoaded();
        if (!isShowing) {
            onListUpdated();
        }
    }

    public void onEventMainThread(HomeItemChangeEvent event) {
        adapter.changeItem(event.getValue(), event.getId());
    }

    /**
     * A topic in the result takes precedence; the user star is updated only when no topic is
     * present.
     */
    public void onEventMainThread(FavorEvent event) {
        StarResult starResult = event.getStarResult();
        if (starResult.getTopic() != null) {
            adapter.updateTopicStar(starResult.getTopic(), event.getPosition());
        } else if (starResult.getUser() != null) {
            adapter.updateUserStar(starResult.getUser(), event.getPosition());
        }
    }

    public void onEventMainThread(HomeListReplaceEvent event) {
        adapter.replaceItem(event.getItem());
    }

    public void onEventMainThread(CircleRefreshEvent event) {
        // Events without a topic are ignored.
        if (event.getTopic() != null) {
            adapter.refreshItem(event.getTopic().getTid());
        }
    }

    public void onEventMainThread(NetworkStateEvent event) {
        // Both branches show the refresh indicator; on reconnect onNetworkChecked runs, and on
        // disconnect the list is emptied.
        if (event.isConnected()) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
                onNetworkChecked();
            }
        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
                // After clearing, onListUpdated recreates the empty view, which now shows the
                // no-connection text because createEmptyView checks the network.
                adapter.clear();
                onListUpdated();
            }
        }
    }

}
