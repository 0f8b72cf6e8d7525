/*
 * Shows the user's circles in a pull-to-refresh list and keeps it current from three sources:
 * CircleSearchLoader results delivered to CircleRequestCallback, EventBus events, and broadcasts
 * handled by CircleNoticeReceiver. onCreateView must bind the views before onActivityCreated
 * builds the loaders and calls initAdapter, which attaches the adapter to the bound list and
 * registers the receiver; onDestroyView unregisters it. The circles list is shared state: a load
 * replaces it, while broadcast handlers edit, re-sort or insert into it in place and then notify
 * the adapter. A long press opens a menu whose remind, sticky and follow requests report back
 * through the callback, which then reloads the list. A separate VIP path chains a config check,
 * handler messages and secret-key screens before opening a purchase page chosen by vipType.
 */
package com.oblefen.androidclient.circle.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.Base.HandlerHost;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.uidisk.VipCardListActivity;
import com.oblefen.androidclient.UI.WebBrowserActivity;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.circle.loader.BaseRepliesCallback;
import com.oblefen.androidclient.circle.loader.CircleSearchLoader;
import com.oblefen.androidclient.circle.activity.CircleMoreActivity;
import com.oblefen.androidclient.circle.activity.CircleNoticeActivity;
import com.main.world.circle.activity.CreateCircleWebActivity;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.circle.adapter.CircleListAdapter;
import com.oblefen.androidclient.circle.event.CircleChangeEvent;
import com.oblefen.androidclient.circle.event.CircleFollowChangedEvent;
import com.oblefen.androidclient.circle.event.CircleIconChangeEvent;
import com.oblefen.androidclient.circle.event.CircleInfoChangedEvent;
import com.main.world.circle.event.CircleListEvent;
import com.oblefen.androidclient.circle.event.CircleListReloadEvent;
import com.oblefen.androidclient.circle.event.CircleListUpdateEvent;
import com.oblefen.androidclient.circle.event.CircleRefreshEvent2;
import com.oblefen.androidclient.circle.event.CircleRefreshEvent3;
import com.oblefen.androidclient.circle.event.CircleRefreshEvent5;
import com.oblefen.androidclient.circle.event.CircleScrollToUnreadEvent;
import com.oblefen.androidclient.circle.event.CircleUpdatedEvent;
import com.oblefen.androidclient.circle.model.CircleModel;
import com.oblefen.androidclient.circle.model.CircleFilterModel;
import com.oblefen.androidclient.circle.model.CircleListResultEvent;
import com.oblefen.androidclient.circle.model.CircleNotice;
import com.oblefen.androidclient.circle.model.FollowResult;
import com.oblefen.androidclient.circle.model.RemindResult;
import com.oblefen.androidclient.circle.model.StickyResult;
import com.oblefen.androidclient.circle.newest.NewestPostListActivity;
import com.oblefen.androidclient.dynamic.activity.DynamicAllActivity;
import com.oblefen.androidclient.dynamic.event.DynamicNewCountEvent;
import com.oblefen.androidclient.dynamic.event.DynamicNoticeEvent;
import com.oblefen.androidclient.message.helper.MessageHelper;
import com.oblefen.androidclient.message.model.MessageResult;
import com.main.disk.cloudcollect.model.ApiResponse;
import com.oblefen.androidclient.uidisk.model.UnreadCountModel;
import com.oblefen.androidclient.uidisk.model.VipStatusModel;
import com.oblefen.androidclient.utils.ListViewUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.TraceTimer;
import com.main.common.view.QuickReturnListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.configration.activity.SafePasswordActivity;
import com.melverel.configration.task.ValidateCodePresenter;
import com.melverel.configration.mvp.presenter.ConfigLoader;
import com.melverel.configration.mvp.presenter.ConfigLoaderImpl;
import com.melverel.configration.mvp.view.ConfigListener;
import com.melverel.diary.helper.DiaryHelper;
import com.melverel.user2.activity.ValidateSecretKeyActivity;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.helper.PtrHelper;
import com.melverel.vip.activity.ExpandServiceActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 圈子列表界面
 */
public class CircleListFragment extends Fragment implements AdapterView.OnItemLongClickListener, HandlerHost,
        ConfigListener {
    private static final String TAG = CircleListFragment.class.getSimpleName();
    /**
     * Read only through getFloatingButton; the scroll listener checks it for null before each use.
     */
    protected FloatingActionButton floatingButton;

    @BindView(R.id.tv_follow_circles_btn)
    TextView mFollowBtnView;

    @BindView(R.id.guide_follow_circles)
    View mGuideFollowView;

    @BindView(R.id.circle_list)
    QuickReturnListView circleListView;
    @BindView(R.id.pull_to_refresh_view)
    public SwipeRefreshLayout mPullToRefreshLayout;

    /**
     * Last model passed to onCircleDataLoaded; the receiver zeroes its noticeInfo.unreadCount when
     * a remind broadcast arrives.
     */
    public CircleFilterModel circleData = new CircleFilterModel();
    /**
     * Rows shown by the list; a successful load replaces this reference, and the broadcast
     * handlers change its entries in place before notifying the adapter.
     */
    public ArrayList<CircleModel> circles = new ArrayList<>();

    public CircleSearchLoader circlePresenter;
    private ConfigLoader configPresenter;
    private ValidateCodePresenter servicePresenter;
    /**
     * Used by updateCircleInfo and sortCircles to reorder circles by sort key, with the gid as a
     * tie-break.
     */
    private CircleModelComparator circleComparator = new CircleModelComparator();
    CircleListAdapter adapter;

    /**
     * Routes each message to handleMessage on this fragment, and is the handler passed to
     * servicePresenter.
     */
    private Handler messageHandler = new CircleHandler(this);
    private CircleNoticeReceiver noticeReceiver = new CircleNoticeReceiver();

    /**
     * Set by a long press or a menu choice; read by the exit confirmation and by onFollowResult to
     * know which row to remove.
     */
    CircleModel selectedCircle;
    /**
     * Picks both the check in hasVipPermission and the page openVipPage launches; the values 0 to
     * 3 are the ones those methods handle.
     */
    private int vipType;
    ExpandServiceActivity.ExpandServiceInfo expandInfo = new ExpandServiceActivity.ExpandServiceInfo();
    private RecommendCircleCateListFragment recommendFragment = null;
    /**
     * Index of the first visible row at the previous scroll callback, used to tell the scroll
     * direction.
     */
    private int lastFirstVisibleItem;

    @BindView(R.id.regetCircleListBtn)
    Button regetCircleListBtn;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scroll_back_layout;

    /**
     * Receives the host as _this and casts it back, so every message reaches
     * CircleListFragment.handleMessage.
     */
    private static class CircleHandler extends BaseHandler {
        @Override
        public void handleMessageProcess(Message msg, Object _this) {
            dispatchMessage(msg, (CircleListFragment) _this);
        }

        public CircleHandler(CircleListFragment context) {
            super(context);
        }

        public void dispatchMessage(Message msg, CircleListFragment context) {
            context.handleMessage(msg);
        }
    }

    /**
     * Shows progress and hides the retry button before asking for the list again; the button is
     * shown again by onCircleDataLoaded or onError when that load fails.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.regetCircleListBtn:
                    startLoading();
                    regetCircleListBtn.setVisibility(View.GONE);
                    requestCircleList();
                    break;
            }
        }
    };

    /**
     * Binds the views with ButterKnife before wiring listeners, because both initListeners and
     * bindRetryButton use bound fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View lay = inflater.inflate(R.layout.layout_circle_list, container, false);
        ButterKnife.bind(this, lay);
        initListeners();
        bindRetryButton();
        return lay;
    }

    /**
     * Creates the loaders here rather than in onCreateView, and calls initAdapter last, after
     * circlePresenter exists, since row clicks and menu actions go through it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        circlePresenter = new CircleSearchLoader(new CircleRequestCallback());
        configPresenter = new ConfigLoaderImpl(getContext(), this);
        servicePresenter = new ValidateCodePresenter(getContext(), messageHandler);
        initAdapter();
    }

    /**
     * registerSticky delivers the latest sticky event of each handled type at once; the handlers
     * that call removeStickyEvent stop the same event being delivered again on the next resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        de.greenrobot.event.EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * For each changed circle, copies memberCount and intro into every adapter row with the same
     * gid, then redraws once.
     */
    public void onEventMainThread(CircleInfoChangedEvent changedEvent) {
        if (changedEvent.circles != null) {
            List<CircleModel> items = adapter.getCircles();
            for (CircleModel model : changedEvent.circles) {
                for (CircleModel self : items) {
                    if (self.gid.equals(model.gid)) {
                        self.memberCount = model.memberCount;
                        self.intro = model.intro;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only fills an empty list, so a cached result never overwrites rows already shown; empty or
     * missing circle lists are ignored.
     */
    public void onEventMainThread(CircleListResultEvent unReadCount) {
        Log.i(TAG, "onEventMainThread");
        if (unReadCount.data != null && unReadCount.data.getCircles() != null
                && unReadCount.data.getCircles().size() != 0) {
            if (adapter.getCount() <= 0) {
                circles.clear();
                onCircleDataLoaded(unReadCount.data);
                // Clearing the data means a later delivery of the same sticky event fails the null
                // check and is skipped.
                unReadCount.data = null;
            }
        }
    }

    /**
     * Reloads straight through the loader, without showing progress or starting the trace timer as
     * requestCircleList does.
     */
    public void onEventMainThread(DynamicNewCountEvent event) {
        circlePresenter.loadCircleList();
    }

    public void onEventMainThread(DynamicNoticeEvent event) {
        circlePresenter.loadCircleList();
    }

    /**
     * Updates only the first row whose gid matches, then stops scanning.
     */
    public void onEventMainThread(CircleIconChangeEvent event) {
        if (event.getResult() != null) {
            List<CircleModel> items = adapter.getCircles();
            for (CircleModel circleModel : items) {
                if (circleModel.getGid().equals(event.getGid())) {
                    circleModel.setOwnerName(event.getResult().getOwnerName());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Opens the long-press menu for the circle carried by the event, then drops the sticky event
     * so it does not reopen on the next resume.
     */
    public void onEventMainThread(CircleFollowChangedEvent event) {
        if (event != null) {
            showCircleMenu(event.getCircle());
            de.greenrobot.event.EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * The sticky event is removed only after the adapter has applied it, so an event arriving
     * before initAdapter stays for a later delivery.
     */
    public void onEventMainThread(CircleChangeEvent event) {
        if (event != null) {
            if (adapter != null) {
                adapter.updateCircle(event.circle);
                de.greenrobot.event.EventBus.getDefault().removeStickyEvent(event);
            }
        }
    }

    public void onEventMainThread(CircleScrollToUnreadEvent event) {
        scrollToUnread();
        de.greenrobot.event.EventBus.getDefault().removeStickyEvent(event);
    }

    public void onEventMainThread(CircleRefreshEvent3 event) {
        refreshCircles();
        de.greenrobot.event.EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Called from onCreateView after binding; the refresh handler asks for a reload and jumps the
     * list back to its first row.
     */
    public void initListeners() {

        mPullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh(true);
            }
        });

        circleListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Calls b on the button when the first visible index grows and a when it shrinks;
                // an unchanged index calls neither.
                if (firstVisibleItem > lastFirstVisibleItem) {
                    if (getFloatingButton() != null) {
                        getFloatingButton().b(true);
                    }
                } else if (firstVisibleItem < lastFirstVisibleItem) {
                    if (getFloatingButton() != null) {
                        getFloatingButton().a(true);
                    }
                }
                lastFirstVisibleItem = firstVisibleItem;
            }
        });

        // Initialises the scroll-back layout once, with the list listeners.
        scroll_back_layout.init();

        circleListView.setOnItemLongClickListener(this);
        // item clicks are delivered through the adapter's own listener
        circleListView.setOnItemClickListener((view, image, position, id) -> {
        });
    }

    /**
     * Chooses a destination from the gid: "0" and "-1" open their activities and zero memberCount
     * so the row's count clears at once, "-2" opens the payment page, and any other gid opens the
     * circle.
     */
    private void onCircleItemClick(CircleListAdapter adapter, int position) {
        CircleModel circleModel = adapter.getItem(position);
        if (circleModel == null) return;
        if ("0".equalsIgnoreCase(circleModel.getGid())) {
            Intent intent = new Intent(getActivity(), DynamicAllActivity.class);
            startActivity(intent);
            circleModel.setMemberCount(0);
            CircleListFragment.this.adapter.notifyDataSetChanged();
        } else if ("-1".equals(circleModel.getGid())) {
            Intent intent = new Intent(getActivity(), CircleNoticeActivity.class);
            intent.putExtra("type", "1");
            startActivity(intent);
            circleModel.setMemberCount(0);
            CircleListFragment.this.adapter.notifyDataSetChanged();
        } else if ("-2".equals(circleModel.getGid())) {
            String paymentUrl;
            // The release-candidate server is reached by swapping the host inside the same
            // address; openVipPage builds the payment address the same way.
            if (AppSettings.getInstance().isRcServer()) {
                paymentUrl = "http://q.cloudbox.example/mapp/?c=payment&m=main".replaceAll("cloudbox.example", "cloudboxrc.example");
            } else {
                paymentUrl = "http://q.cloudbox.example/mapp/?c=payment&m=main";
            }
            CreateCircleWebActivity.launch(getContext(), paymentUrl + "&show_code=0", 0);
        } else {
            // A positive memberCount launches both the post screen and the newest-posts screen;
            // with zero, a circle with notifications on and a status of 2 or -2 gets the renewal
            // dialog instead.
            if (circleModel.getMemberCount() > 0) {
                PostMainActivity.launch(getActivity(), circleModel.gid);
                NewestPostListActivity.launch(circleModel.isVerified(), getActivity(), circleModel.gid);
            } else {
                if (circleModel.isNotifyEnabled() && (circleModel.getStatusRecord().getStatus() == 2 || circleModel.getStatusRecord().getStatus() == -2)) {
                    CircleRenewalDialogFragment.launch(getContext(), circleModel);
                } else {
                    PostMainActivity.launch(getActivity(), circleModel.gid);
                }
            }
        }
    }


    /**
     * Only verified circles get the menu; returning true consumes the long press either way, so no
     * item click follows it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View arg1, int position, long id) {
        CircleModel circleModel = (CircleModel) parent.getAdapter().getItem(position);
        if (circleModel.isVerified()) {
            showCircleMenu(circleModel);
            selectedCircle = circleModel;
        }
        return true;
    }

    /**
     * Builds the menu in a fixed order so the dialog index maps to an action: 0 remind, 1 sticky,
     * 2 exit or join. For gid "0" no entry is added, so the method returns before any dialog is
     * built.
     */
    void showCircleMenu(final CircleModel circleModel) {
        if (circleModel == null) {
            return;
        }

        List<String> menu = new ArrayList<>();
        if (!"0".equals(circleModel.gid)) {
            // only display for push notice when gid is not "0"
            if (circleModel.maxMembers == 0) {
                menu.add(getActivity().getString(R.string.msg_remind_close));
            } else {
                menu.add(getActivity().getString(R.string.msg_remind_open));
            }
            // only display for stick when gid is not "0"
            if (circleModel.isOpen()) {
                menu.add(getActivity().getString(R.string.stick_cancel));
            } else {
                menu.add(getActivity().getString(R.string.stick));
            }
        }

        String uid = DiskApplication.getInstance().getAccount().getUserId();
        // The exit or join entry is left out when the circle's reply count, as text, equals the
        // current user id.
        if (!"0".equals(circleModel.gid) && !String.valueOf(circleModel.getReplyCount()).equals(uid)) {
            menu.add(circleModel.isVerified() ? getActivity().getString(R.string.exit_circle) : getString(R.string.join));
        }

        if (menu.isEmpty()) {
            return;
        }

        String[] menus = menu.toArray(new String[menu.size()]);

        AlertDialog dlg = new AlertDialog.Builder(getActivity())
                .setItems(menus, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            // push notice
                            toggleRemind(circleModel);
                            break;
                        case 1:
                            // set sticky
                            toggleSticky(circleModel);
                            break;
                        // Stores the circle before acting, since both the exit confirmation and
                        // onFollowResult read selectedCircle rather than this parameter.
                        case 2:
                            selectedCircle = circleModel;
                            if (circleModel.isVerified()) {
                                showExitConfirmDialog();
                            } else {
                                circlePresenter.follow(selectedCircle.getGid(), true);
                            }
                            break;
                    }
                }).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }

    /**
     * Confirming sends an unfollow for selectedCircle; cancelling or tapping outside does nothing.
     */
    private void showExitConfirmDialog() {
        View displayView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_unfollow_message, null);
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.circle_exit_tip);
        builder.setView(displayView);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok,
                (dialog, which) -> circlePresenter.follow(selectedCircle.getGid(), false));
        AlertDialog deleteDialog = builder.create();
        deleteDialog.setCancelable(true);
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.show();
    }

    /**
     * Sends the opposite of the current isOpen state: for gid "0" as the first argument of
     * setDynamicCircleOption, with -1 as the second, and otherwise as setSticky 0 or 1.
     */
    private void toggleSticky(CircleModel circleModel) {
        if ("0".equalsIgnoreCase(circleModel.getGid())) {
            circlePresenter.setDynamicCircleOption(circleModel.isOpen() ? 0 : 1, -1);
        } else {
            if (circleModel.isOpen()) {
                // cancel sticky
                circlePresenter.setSticky(circleModel.gid, 0);
            } else {
                // set sticky
                circlePresenter.setSticky(circleModel.gid, 1);
            }
        }
    }

    /**
     * Shows progress first; onRemindResult hides it. For gid "0" only the second
     * setDynamicCircleOption argument is set, with -1 as the first, and otherwise maxMembers 0
     * sends setRemind 1 and any other value sends 0.
     */
    private void toggleRemind(CircleModel circleModel) {
        showProgress();
        if ("0".equalsIgnoreCase(circleModel.getGid())) {
            circlePresenter.setDynamicCircleOption(-1, circleModel.maxMembers == 1 ? 0 : 1);
        } else {
            if (circleModel.maxMembers == 0) {
                circlePresenter.setRemind(circleModel.gid, 1);
            } else {
                circlePresenter.setRemind(circleModel.gid, 0);
            }
        }
    }

    private void startLoading() {
        showProgress();
    }

    public void hideLoadingIndicator() {
        hideProgress();
    }

    /**
     * The progress calls do nothing when the host activity is not a BaseActivity.
     */
    private void showProgress() {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).showProgressLoading();
    }

    public void hideProgress() {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).hideProgressLoading();
    }

    public void bindRetryButton() {
        regetCircleListBtn.setOnClickListener(retryClickListener);
    }

    /**
     * Overrides HandlerHost's scrollToTop and jumps the list to its first row.
     */
    @Override
    public void scrollToTop() {
        ListViewUtils.scrollToTop(circleListView);
    }

    /**
     * Config check result: a failed check shows a network error, a missing safe key shows a tip, a
     * missing password opens the password screen, and only when both exist is the VIP status
     * checked.
     */
    @Override
    public void getVersionResult(boolean state, boolean isSetPassword, boolean isSetKey) {
        hideProgress();
        if (state) {
            if (!isSetKey) {
                DiaryHelper.getInstance().showSafeKeyTip(getActivity(), getString(vipType == 3 ? R.string.vip_set_safe_key_tip
                        : R.string.vip_set_safe_key_space_tip));
                return;
            }

            if (!isSetPassword) {
                SafePasswordActivity.launch(getContext(), isSetPassword, isSetKey, null,
                        DiskApplication.getInstance().getAccount().getMobile());
                return;
            }

            // has permission
            servicePresenter.checkVipStatus();
        } else {
            ToastUtils.showNetworkError(getContext());
        }
    }

    /**
     * Passes the count to the host's circle menu badge only when hosted by MainBossActivity.
     */
    public void updateMenuBadge(int count) {
        if (getActivity() instanceof MainBossActivity) {
            MainBossActivity activity = (MainBossActivity) getActivity();
            activity.updateCircleMenu(count);
        }
    }

    /**
     * Zeroes memberCount on each circle with the notice's gid and redraws; no reordering is done.
     */
    private void clearUnread(CircleNotice.UnreadClear clearEvent) {
        int itemCount = 0;
        for (CircleModel circleModel : circles) {
            if (circleModel.getGid().equals(clearEvent.getGid())) {
                circleModel.setMemberCount(0);
            }
            itemCount += circleModel.getMemberCount();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the notice fields into the matching circle, adds one to its memberCount, posts a
     * sticky CircleUpdatedEvent for it, then re-sorts so the new sort key takes effect.
     */
    private void updateCircleInfo(CircleNotice.CircleInfoUpdate infoEvent) {
        int itemCount = 0;
        for (CircleModel circleModel : circles) {
            if (circleModel.getGid().equals(infoEvent.getGid())) {
                // Rank, score and sort key arrive as strings; a non-numeric value makes parseInt
                // throw NumberFormatException out of the receiver.
                circleModel.setRank(Integer.parseInt(infoEvent.getRank()));
                circleModel.setScore(Integer.parseInt(infoEvent.getScore()));
                circleModel.setIntro(infoEvent.getIntro());
                circleModel.setSortKey(Integer.parseInt(infoEvent.getSortKey()));
                circleModel.setMemberCount(circleModel.getMemberCount() + 1);
                de.greenrobot.event.EventBus.getDefault().postSticky(new CircleUpdatedEvent(circleModel));
            }
            itemCount += circleModel.getMemberCount();
        }
        Collections.sort(circles, circleComparator);
        adapter.notifyDataSetChanged();
    }

    /**
     * Re-sorts the current list with circleComparator and redraws, without changing any field.
     */
    private void sortCircles() {
        int itemCount = 0;
        for (CircleModel circleModel : circles) {
            itemCount += circleModel.getMemberCount();
        }
        Collections.sort(circles, circleComparator);
        adapter.notifyDataSetChanged();
    }

    /**
     * Any entry equal to the event's circle is removed first, so an "add" moves the circle instead
     * of duplicating it, and any other action just removes it.
     */
    public void onCircleListChanged(CircleNotice.CircleChange updateEvent) {
        if (updateEvent == null) return;
        String operation = updateEvent.action;
        if (circles != null) {
            circles.remove(updateEvent.circle);
        }
        if ("add".equals(operation)) {
            CircleModel circle = updateEvent.circle;
            int index = 0;
            // insert after the sticky circles
            for (index = 0; index < circles.size(); index++) {
                if (!circles.get(index).isOpen()) {
                    break;
                }
            }
            // Inserts just past the leading run of isOpen circles; with [A open, B open, C, D], a
            // new X goes to index 2, giving [A, B, X, C, D].
            circles.add(index, circle);
        }
        // notifyDataSetInvalidated makes the list rebuild its rows from the changed data, then the
        // guide is re-evaluated for the new size.
        adapter.notifyDataSetInvalidated();
        updateGuideVisibility();
    }

    /**
     * Row clicks come through the adapter's callback into onCircleItemClick; the receiver is
     * registered here and unregistered in onDestroyView.
     */
    public void initAdapter() {
        adapter = new CircleListAdapter(getActivity(), (view, position) -> {
            onCircleItemClick(adapter, position);
        });
        adapter.setCircles(circles);
        circleListView.setAdapter(adapter);
        noticeReceiver.register();
    }

    /**
     * The follow button inside the guide opens the screen for finding more circles.
     */
    private void showGuide() {
        mGuideFollowView.setVisibility(View.VISIBLE);
        mFollowBtnView.setOnClickListener(v -> startActivity(new Intent(getActivity(), CircleMoreActivity.class)));
    }

    private void hideGuide() {
        mGuideFollowView.setVisibility(View.GONE);
    }

    /**
     * Clears the rows and unregisters the receiver before the view goes away; register and
     * unregister both check the registered flag, so repeated calls are ignored.
     */
    @Override
    public void onDestroyView() {
        circles.clear();
        noticeReceiver.unregister();
        super.onDestroyView();
    }

    /**
     * When offline, shows a toast and ends the pull-to-refresh animation at once, since no load
     * will arrive to end it.
     */
    public void refreshCircles() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity(),
                    getActivity().getString(
                            R.string.network_exception_message));
            mPullToRefreshLayout.refreshComplete();
        } else {
            requestCircleList();
        }
    }

    /**
     * Jumps to the first row before reloading when asked; the pull handler and most action results
     * pass true.
     */
    public void refresh(boolean scrollTop) {
        if (scrollTop) {
            circleListView.setSelection(0);
        }
        refreshCircles();
    }

    /**
     * Starts the trace timer that onCircleListLoaded ends once the list has been shown.
     */
    public void requestCircleList() {
        TraceTimer.getInstance().begin("show circle list");
        circlePresenter.loadCircleList();
    }

    /**
     * Position where the next scrollToUnread search starts; a fresh load resets it to 0.
     */
    private int scrollIndex = 0;

    /**
     * Each call jumps to the next row with a positive count, using badgeInfo.count when the row
     * has a badge and memberCount otherwise. With counts [0, 3, 0, 2], calls select rows 1, 3,
     * then wrap to 0.
     */
    public void scrollToUnread() {
        if (adapter == null || circleListView == null) {
            return;
        }
        int total = adapter.getCircles().size();
        while (scrollIndex < total) {
            CircleModel item = adapter.getCircles().get(scrollIndex);
            int badgeNumber = item.getMemberCount();
            if (item.getBadge() != null) {
                badgeNumber = item.badgeInfo.count;
            }
            if (badgeNumber > 0) {
                circleListView.setSelection(scrollIndex);
                scrollIndex++;
                return;
            }
            scrollIndex++;
        }
        // After the last unread row the search restarts from the top and the list goes back to row
        // 0.
        if (scrollIndex >= total) {
            scrollIndex = 0;
            circleListView.setSelection(scrollIndex);
        }
    }

    /**
     * Ends the refresh animation and loading state first, then either shows the loaded list with
     * its badge and guide, or hides the list and shows the retry button with the server message.
     */
    public void onCircleDataLoaded(final CircleFilterModel data) {
        mPullToRefreshLayout.refreshComplete();
        hideLoading();
        circleData = data;
        if (circleData.isState()) {
            if (circleData.noticeInfo != null)
                updateMenuBadge(circleData.noticeInfo.unreadCount);
            // The field is replaced and passed to the adapter again so the receiver handlers,
            // which edit circles, act on the loaded list.
            circles = circleData.getCircles();
            adapter.setCircles(circles);
            updateGuideVisibility();
            hideLoadingIndicator();
            regetCircleListBtn.setVisibility(View.GONE);
            circleListView.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(circleData.getMessage())) {
                ToastUtils.show(getActivity(), circleData.getMessage());
            }
            regetCircleListBtn.setVisibility(View.VISIBLE);
            circleListView.setVisibility(View.GONE);
            hideProgress();
        }
    }

    /**
     * Shows the follow guide when there are no circles or only the gid "0" entry; for example, a
     * list holding only gid "0" shows it, while adding any other circle hides it.
     */
    public void updateGuideVisibility() {
        if (circles == null || circles.size() < 1
                || (circles.size() == 1 && "0".equals(circles.get(0).gid))) {
            showGuide();
        } else {
            hideGuide();
        }
    }

    /**
     * Runs on the main thread through CircleHandler; each case casts msg.obj to the type its
     * sender puts there.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3009:
                // For vipType 2 the status answer is checked here, opening the page directly or
                // after a secret-key check; any other type goes through checkVipService.
                if (vipType == 2) {
                    if (hasVipPermission((VipStatusModel) msg.obj)) {
                        // has permission
                        if (DiskApplication.getInstance().getVipSecurity().isSecretKeyEnabled()) {
                            verifySafeKeyForPayment();
                        } else {
                            openVipPage(DiskApplication.getInstance().getVipSecurity().getToken());
                        }
                    } else {
                        openVipPage("");
                    }
                } else {
                    checkVipService();
                }
                break;
            case 3010:
            case 3012:
                showToast((String) msg.obj);
                break;
            case 3011:
                // get unread num
                updateMenuBadge(((UnreadCountModel) msg.obj).getCount());
                break;
            case 504:
                hideProgress();
                break;
            // A successful response stores the expand-service info; a failed one shows its error
            // message.
            case 2319:
                hideProgress();
                ApiResponse model = (ApiResponse) msg.obj;
                if (model.isSuccessful()) {
                    expandInfo = (ExpandServiceActivity.ExpandServiceInfo) model.getData();
                } else {
                    showToast(model.getErrorMessage());
                }
                break;
            case 505:
            case 506:
                showToast((String) msg.obj);
                break;
        }
    }

    private void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(getContext(), msg);
        }
    }

    /**
     * Maps vipType to the name sent with a submitted secret key; 3 and any unlisted value fall to
     * "space".
     */
    private String getVipTypeName() {
        String type = "space";
        switch (vipType) {
            case 0:
                type = "space";
                break;
            case 1:
                type = "vip";
                break;
            case 2:
                type = "forever";
                break;
        }
        return type;
    }

    /**
     * Opens the secret-key screen, and only a changed key is encoded with MessageHelper.encode
     * before being submitted.
     */
    private void verifySafeKeyForPayment() {
        new ValidateSecretKeyActivity.Builder(getContext())
                .setMobile(DiskApplication.getInstance().getAccount().getMobile())
                .setValidateListener(new ValidateSecretKeyActivity.ValidateSecretListener() {
                    @Override
                    public void onResult(boolean isModify, String secretKey, String resetToken) {
                        if (isModify) {
                            String cipher = MessageHelper.encode(secretKey);
                            servicePresenter.submitSecretKey(cipher, getVipTypeName());
                        }
                    }
                }).start(ValidateSecretKeyActivity.class);
    }

    /**
     * Each known vipType checks the matching flag on the status model; any other type is reported
     * as no permission.
     */
    private boolean hasVipPermission(VipStatusModel boss) {
        if (vipType == 1) {
            return boss.getVipInfo().hasVip();
        } else if (vipType == 0) {
            return boss.getVipInfo().hasSpace();
        } else if (vipType == 2) {
            return boss.getVipInfo().hasForever();
        } else if (vipType == 3) {
            return boss.getVipInfo().hasCirclePay();
        }
        return false;
    }

    /**
     * A successful service check with a secret key set goes through key verification; without one
     * it opens the page with the stored VIP token.
     */
    private void checkVipService() {
        DiaryHelper.getInstance().checkService(getContext(), "vip_service").d(result -> {
            if (result.isSuccess()) {
                if (result.hasSecretKey()) {
                    verifyAndOpenVip();
                } else {
                    openVipPage(AppSettings.getInstance().getVipToken());
                }
            } else {
                ToastUtils.showNetworkError(getContext());
            }
        });
    }

    /**
     * Uses mode 5 of the key screen; a changed key is submitted and the page is opened with the
     * returned token, while no change opens nothing.
     */
    private void verifyAndOpenVip() {

        new ValidateSecretKeyActivity.Builder(getContext())
                .setMobile(DiskApplication.getInstance().getAccount().getMobile())
                .setMode(5)
                .setTokenListener(new ValidateSecretKeyActivity.GeneralTokenListener() {
                    @Override
                    public void onResult(boolean isModify, String key, String token) {
                        if (isModify) {
                            servicePresenter.submitSecretKey(key, getVipTypeName());
                            openVipPage(token);
                        }
                    }

                }).start(ValidateSecretKeyActivity.class);
    }

    /**
     * Types 0 and 1 open the card list for a result with the token as an extra, type 2 opens the
     * browser with the token in the query, and type 3 opens the payment page; any other type does
     * nothing.
     */
    public void openVipPage(String safeKey) {
        if (vipType == 0) {
            Intent intent = new Intent(getContext(), VipCardListActivity.class);
            intent.putExtra("type_vip_space", "space");
            intent.putExtra("token", safeKey);
            startActivityForResult(intent, 0);
        } else if (vipType == 1) {
            Intent intent = new Intent(getContext(), VipCardListActivity.class);
            intent.putExtra("type_vip_space", "vip");
            intent.putExtra("token", safeKey);
            startActivityForResult(intent, 0);
        } else if (vipType == 2) {
            Intent intent = new Intent(getContext(), WebBrowserActivity.class);
            intent.setData(Uri.parse("http://vip.cloudbox.example/forever/info/?token=" + safeKey));
            // NEW_TASK is added to this browser launch only.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (vipType == 3) {
            String paymentUrl;
            if (AppSettings.getInstance().isRcServer()) {
                paymentUrl = "http://q.cloudbox.example/mapp/?c=payment&m=main".replaceAll("cloudbox.example", "cloudboxrc.example");
            } else {
                paymentUrl = "http://q.cloudbox.example/mapp/?c=payment&m=main";
            }
            CreateCircleWebActivity.launch(getContext(), paymentUrl + "&show_code=0", 0);
        }
    }

    /**
     * Every callback first returns when the fragment has no activity or it is finishing, so no
     * view or toast call runs on a closing screen.
     */
    private class CircleRequestCallback extends BaseRepliesCallback {

        @Override
        public void onCircleListLoaded(CircleFilterModel model) {
            // A null model is ignored, which leaves the current rows shown.
            if (getActivity() == null || getActivity().isFinishing() || model == null)
                return;
            onCircleDataLoaded(model);
            // Resets the unread search so the next scrollToUnread starts at the top of the new
            // list.
            scrollIndex = 0;
            if (getActivity() != null && (getActivity() instanceof BaseActivity)) {
                ((BaseActivity) getActivity()).hideProgressLoading();
            }
            TraceTimer.getInstance().end();
        }

        @Override
        public void onStickyResult(MessageResult msg) {
            if (getActivity() == null || getActivity().isFinishing())
                return;
            hideProgress();
            if (msg.isState()) {
                StickyResult result = (StickyResult) msg;
                // Sticky states 0 and 1 show their success text and reload from the top; any other
                // state shows the server text and reloads in place.
                if (result.stickyState == 0) { // cancel sticky success
                    ToastUtils.showFormat(getActivity(), R.string.cancel_sticky_success);
                    refresh(true);
                } else if (result.stickyState == 1) { // set sticky success
                    ToastUtils.showFormat(getActivity(), R.string.circle_sticky_success);
                    refresh(true);
                } else {
                    ToastUtils.show(getActivity(), msg.getMessage());
                    refresh(false);
                }
            } else {
                ToastUtils.show(getActivity(), msg.getMessage());
            }
        }

        /**
         * Shows the server message either way, and reloads from the top only on success.
         */
        @Override
        public void onRemindResult(RemindResult msg) {
            if (getActivity() == null || getActivity().isFinishing())
                return;
            hideProgress();
            if (msg.isState()) {
                ToastUtils.show(getActivity(), msg.getMessage());
                refresh(true);
            } else {
                ToastUtils.show(getActivity(), msg.getMessage());
            }
        }

        /**
         * On success the selected row is removed locally, reloading only when the list becomes
         * empty; gid "115" and a missing selection reload instead. The message is shown whatever
         * the outcome.
         */
        @Override
        public void onFollowResult(boolean isFollow, FollowResult followModel) {
            if (getActivity() == null || getActivity().isFinishing())
                return;
            if (followModel.isSuccess()) {
                if (selectedCircle != null && adapter != null) {
                    if (!"115".equals(selectedCircle.getGid())) {
                        adapter.removeCircle(selectedCircle);
                        if (adapter.isEmpty())
                            refresh(true);
                    } else {
                        refresh(true);
                    }
                } else {
                    refresh(true);
                }
                // Tells other screens which gid changed; this reads selectedCircle again after the
                // branches above.
                de.greenrobot.event.EventBus.getDefault().post(new CircleRefreshEvent5(selectedCircle.getGid()));
            }
            ToastUtils.show(getActivity(), followModel.getMessage());
        }

        /**
         * The retry button replaces the list only when nothing is shown, so rows from an earlier
         * load stay visible after a failed refresh.
         */
        @Override
        public void onError(Exception e) {
            if (getActivity() == null || getActivity().isFinishing())
                return;

            if (adapter.getCount() == 0) {
                regetCircleListBtn.setVisibility(View.VISIBLE);
                circleListView.setVisibility(View.GONE);
            }

            if (getActivity() != null) {
                // Only an IOException gets the network-error toast; other failures only end the
                // progress.
                if (e instanceof IOException)
                    ToastUtils.showNetworkError(getActivity());
                hideProgress();
            }
        }
    }

    /**
     * Raw Comparator over CircleModel; the unchecked casts throw ClassCastException for any other
     * element type.
     */
    private class CircleModelComparator implements Comparator {

        @Override
        public int compare(Object object, Object object2) {
            return compareCircles((CircleModel) object, (CircleModel) object2);
        }

        public int compareCircles(CircleModel circle, CircleModel circle2) {
            // Ties on the sort key fall back to comparing gids as strings, so "12" comes before
            // "9".
            int result = circle.compareSortKey(circle2);
            if (result == 0) {
                return circle.getGid().compareTo(circle2.getGid());
            }
            return result;
        }
    }

    /**
     * The registered flag lets register and unregister be called more than once without
     * registering twice or unregistering an unknown receiver.
     */
    private class CircleNoticeReceiver extends BroadcastReceiver {

        public boolean registered;

        public void register() {
            if (!registered) {
                IntentFilter intfilter = new IntentFilter();
                intfilter.addAction("com.oblefen.androiclient.circle.set.topcircle");
                intfilter.addAction("com.melverel.androidclient.circle.notice.update");
                intfilter.addAction("com.melverel.androidclient.NoticeMessageBroadcast");
                intfilter.addAction("action_circle_remind");
                // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, which keeps
                // broadcasts from other apps out; older versions use the two-argument form.
                if (Build.VERSION.SDK_INT >= 33) {
                    getActivity().registerReceiver(noticeReceiver, intfilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    getActivity().registerReceiver(noticeReceiver, intfilter);
                }
                registered = true;
            }
        }

        public void unregister() {
            if (registered) {
                getActivity().unregisterReceiver(noticeReceiver);
                registered = false;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A remind broadcast zeroes the stored unread count and shows the intent's "data"
            // count, 0 when absent; the top-circle action reloads the list.
            if ("action_circle_remind".equalsIgnoreCase(intent.getAction())) {
                int count = intent.getIntExtra("data", 0);
                if (circleData.noticeInfo != null) {
                    circleData.noticeInfo.unreadCount = 0;
                }
                updateMenuBadge(count);
            } else if ("com.oblefen.androiclient.circle.set.topcircle".equals(intent.getAction())) {
                refreshCircles();
            } else {
                // Other actions must carry a serializable CircleNotice; without one the broadcast
                // is ignored.
                CircleNotice notice = (CircleNotice) intent.getSerializableExtra("circle_notice");
                if (notice == null) {
                    return;
                }
                int type = notice.getType();
                // Dispatches on the notice type: 129 to clearUnread, 139 to sortCircles, 125 to
                // onCircleListChanged and 134 to updateCircleInfo; unknown types are ignored, and
                // each case casts getData to its own type.
                switch (type) {
                    case 129:
                        CircleNotice.UnreadClear coundZero = (CircleNotice.UnreadClear) notice.getData();
                        clearUnread(coundZero);
                        break;
                    case 139:
                        sortCircles();
                        break;
                    case 125:
                        CircleNotice.CircleChange updateEvent = (CircleNotice.CircleChange) notice.getData();
                        onCircleListChanged(updateEvent);
                        break;
                    case 134: //提示圈子信息有更新
                        CircleNotice.CircleInfoUpdate updateInfoEvent = (CircleNotice.CircleInfoUpdate) notice.getData();
                        updateCircleInfo(updateInfoEvent);
                        break;
                }
            }
        }
    }

    public void reloadCircles() {
        requestCircleList();
    }

    /**
     * Loads only when the list is empty and also starts the pull-to-refresh animation, which
     * onCircleDataLoaded ends.
     */
    public void refreshIfEmpty() {
        if (adapter.getCount() == 0) {
            reloadCircles();
            PtrHelper.autoRefresh(true, mPullToRefreshLayout);
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).hideProgressLoading();
    }

    /**
     * Zeroes the total count on the first row matching the event's gid, then redraws and stops; a
     * null event or adapter is ignored.
     */
    public void clearUnreadBadge(CircleListEvent event) {
        if (event == null || adapter == null) {
            return;
        }
        List<CircleModel> items = adapter.getCircles();
        for (CircleModel circleModel : items) {
            if (circleModel.getGid().equals(event.gid)) {
                circleModel.setTotalCount(0);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Same as clearUnreadBadge, for the update event's gid.
     */
    public void clearCircleBadge(CircleListUpdateEvent event) {
        if (event == null || adapter == null) {
            return;
        }
        List<CircleModel> items = adapter.getCircles();
        for (CircleModel circleModel : items) {
            if (circleModel.getGid().equals(event.getGid())) {
                circleModel.setTotalCount(0);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Reloads from the top and drops the sticky event so a later resume does not reload again.
     */
    public void onEventMainThread(CircleRefreshEvent2 event) {
        refresh(true);
        de.greenrobot.event.EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Reloads without removing the event, unlike the refresh handlers above.
     */
    public void onEventMainThread(CircleListReloadEvent event) {
        if (event != null) {
            requestCircleList();
        }
    }

    /**
     * Clears the badge of the event's circle; the event is not removed from the sticky store here.
     */
    public void onEventMainThread(CircleListUpdateEvent event) {
        if (event != null) {
            clearCircleBadge(event);
        }
    }

    /**
     * Returns the field as is; callers check for null.
     */
    public FloatingActionButton getFloatingButton() {
        return floatingButton;
    }

}
