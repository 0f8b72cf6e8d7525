/*
 * Shows a paged list of starred users for one list type and lets the user star or unstar them from
 * a long-press dialog. Loads go through HomeStarUserPresenter, which answers through the
 * HomeStarUserView callbacks onUserListLoaded, onMoreUsersLoaded and onStarResult. EventBus events
 * for network state, FavorEvent and StarStatusEvent update the list after it is shown. The page
 * counter and a page size of 15 together set each request offset and decide whether the footer
 * offers more. An empty view is built lazily inside abs_list_container and dropped again when rows
 * or a network error make it unneeded.
 */
package com.oblefen.androidclient.yywHome.fragment;

import com.main.common.component.base.BaseFragment;
import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.partner.user.model.Account2;
import com.main.world.message.event.NetworkStateEvent;
import com.oblefen.androidclient.utils.ListViewUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.oblefen.androidclient.yywHome.activity.HomePersonWebActivity;
import com.oblefen.androidclient.yywHome.adapter.HomeStarUserAdapter;
import com.oblefen.androidclient.yywHome.event.FavorEvent;
import com.oblefen.androidclient.yywHome.event.HomeStatistics;
import com.oblefen.androidclient.yywHome.event.StarStatusEvent;
import com.oblefen.androidclient.yywHome.component.ActionComponent;
import com.oblefen.androidclient.yywHome.mvp.presenter.HomeStarUserPresenter;
import com.oblefen.androidclient.yywHome.mvp.view.HomeStarUserView;
import com.oblefen.androidclient.yywHome.model.StarResult;
import com.oblefen.androidclient.yywHome.model.StarUserList;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.PtrRefreshHandler;

public class HomeMyStarUsersFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, ListViewExtensionFooter.LoadMoreListener,
        ActionComponent.ActionCallback, HomeStarUserView {

    /**
     * Filled by HomeMyStarUsersFragment_ViewBinding, which requires each bound view to exist in
     * the layout with the declared type.
     */
    @BindView(R.id.list_home)
    ListViewExtensionFooter mListView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.abs_list_container)
    FrameLayout abs_list_container;

    /**
     * When true, onActivityCreated skips the first load, so the list stays empty until
     * onVisibleChanged(true) arrives.
     */
    private boolean delayLoad;
    /**
     * Null whenever it is not attached: showEmptyView creates and adds it, and hideEmptyView
     * removes and nulls it, so the container holds at most one copy.
     */
    private View emptyView;
    private TextView emptyText;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    /**
     * Set together with emptyText in createEmptyView; refreshEmptyText does nothing while either
     * is still null.
     */
    private TextView noConnectView;

    protected HomeStarUserAdapter adapter;
    protected HomeStarUserPresenter presenter;
    /**
     * Comes from "arg_type" and defaults to 1. Type 1 makes long-press always offer cancel and
     * makes FavorEvent remove or reload rows; other types toggle the star state in place.
     */
    private int type = 1;
    /**
     * Zero-based page index: refresh resets it to 0 and loadMore raises it before requesting, so
     * page n asks for offset n*15.
     */
    private int page = 0;

    /**
     * The current account uid, or empty when there is no account; onItemLongClick skips the row
     * whose userId equals it.
     */
    private String uid = "";

    /**
     * 切换网络异常状态
     */
    public void onEventMainThread(NetworkStateEvent event) {
        // On reconnect the stale empty view is dropped before the connection change is passed on.
        // On disconnect, handleLoadError checks the network itself and, finding none, hides the
        // empty view and shows the network toast.
        if (event.isConnected()) {
            hideEmptyView();
            onConnectionChanged(true);
        } else {
            handleLoadError();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_home_my_star_users;
    }

    /**
     * delayLoad stays false, so the list loads as soon as the activity is created.
     */
    public static HomeMyStarUsersFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("arg_type", type);
        HomeMyStarUsersFragment fragment = new HomeMyStarUsersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With delayLoad true, the first load waits until the fragment is reported visible.
     */
    public static HomeMyStarUsersFragment newInstance(int type, boolean delayLoad) {
        Bundle args = new Bundle();
        args.putInt("arg_type", type);
        args.putBoolean("arg_delay", delayLoad);
        HomeMyStarUsersFragment fragment = new HomeMyStarUsersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the field defaults stay in force: type 1 and delayLoad false.
        if (getArguments() != null) {
            type = getArguments().getInt("arg_type", 1);
            delayLoad = getArguments().getBoolean("arg_delay", false);
        }
        // uid is read only here, at creation.
        Account2 account = DiskApplication.getInstance().getAccount();
        if (account != null) {
            this.uid = account.getUid();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, so this check keeps a
        // repeated onActivityCreated from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The presenter and adapter exist only from here on, so every load path must run after
        // this call; the null check on adapter in onVisibleChanged stops an earlier visibility
        // callback from refreshing.
        presenter = new HomeStarUserPresenter(this);
        adapter = new HomeStarUserAdapter(getActivity());

        swipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout layout) {
                refresh();
            }
        });

        mListView.setAdapter(adapter);

        mListView.setOnListViewLoadMoreListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);

        autoScrollBackLayout.setup();
        // A subclass that returns true from isAutoLoad, or a delayLoad instance, skips both the
        // loading indicator and this first load.
        if (!isAutoLoad() && !delayLoad) {
            showLoading();
            onVisibleChanged(true);
        }
    }

    /**
     * Hook for subclasses; returning true suppresses the initial load above.
     */
    protected boolean isAutoLoad() {
        return false;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // With no network only a toast is shown. With a network it reloads only when the list is
        // empty, so returning to a filled list keeps its rows.
        if (visible) {
            if (!NetworkUtils2.isNetworkAvailable((Context) getActivity())) {
                ToastUtils.showNetworkError(getActivity());
            } else if (adapter != null && adapter.getCount() == 0) {
                refresh();
            }
        }
    }

    /**
     * The answer arrives in onUserListLoaded, which replaces all adapter items.
     */
    protected void refresh() {
        this.page = 0;
        presenter.loadUsers(this.type);
    }

    protected void loadMore() {
        this.page++;
        // pages hold 15 users each
        presenter.loadMoreUsers(this.page * 15, this.type);
    }

    @Override
    public void onLoadNext() {
        if (!NetworkUtils2.isNetworkAvailable((Context) getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        // The footer stays in the loading state until onMoreUsersLoaded sets it to RESET or HIDE.
        mListView.setState(ListViewExtensionFooter.FooterState.LOADING);
        loadMore();
    }

    /**
     * Besides errors, this also runs after every first-page load and after FavorEvent for type 1,
     * to match the empty view to the row count and network state. Offline, it only removes the
     * empty view and toasts; online with zero rows, it hides the footer and shows the empty view;
     * otherwise it removes the empty view.
     */
    protected void handleLoadError() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            hideEmptyView();
            ToastUtils.showNetworkError(getActivity());
        } else {
            if (adapter.getCount() == 0) {
                mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
    }

    /**
     * Inflated without a parent; showEmptyView attaches it to abs_list_container.
     */
    protected View createEmptyView() {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.home_common_fragmenty_of_empty_view, null, false);
        emptyText = (TextView) layout.findViewById(R.id.empty_tv);
        noConnectView = (TextView) layout.findViewById(R.id.noconnect);
        refreshEmptyText();
        return layout;
    }

    /**
     * Offline it shows the no-connection text; online it shows the empty-list message. It is
     * called both on creation and on each later showEmptyView.
     */
    private void refreshEmptyText() {
        if (noConnectView == null || emptyText == null) {
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable((Context) getActivity())) {
            noConnectView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setText(getActivity().getResources().getString(R.string.home_star_user_empty));
            emptyText.setVisibility(View.VISIBLE);
            noConnectView.setVisibility(View.GONE);
        }
    }

    /**
     * onEmptyViewShown fires once per creation. Because hideEmptyView nulls the view, the next
     * show builds a fresh one and fires the hook again.
     */
    private void showEmptyView() {
        if (emptyView == null) {
            emptyView = createEmptyView();
            if (abs_list_container != null) {
                abs_list_container.addView(emptyView);
            }
            onEmptyViewShown();
        } else {
            refreshEmptyText();
        }
    }

    protected void onEmptyViewShown() {
    }

    protected void hideEmptyView() {
        if (emptyView != null) {
            if (abs_list_container != null) {
                abs_list_container.removeView(emptyView);
            }
            emptyView = null;
        }
    }

    @Override
    public View getListView() {
        return mListView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Clicks on positions past the data rows are ignored.
        if (position < adapter.getDataList().size()) {
            StarUserList.StarUser user = adapter.getDataList().get(position);
            HomePersonWebActivity.launch(getActivity(), user.userId);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Positions past the data, such as the footer row, are consumed without a dialog.
        if (position >= adapter.getDataList().size()) {
            return true;
        }
        final StarUserList.StarUser user = adapter.getDataList().get(position);
        // The user's own row gets no dialog, but the press is still consumed.
        if (user.userId.equals(uid)) {
            return true;
        }
        String star = getActivity().getResources().getString(R.string.home_person_stared);
        String canceStar = getActivity().getResources().getString(R.string.home_person_cancel_star);
        String msg;
        // Type 1 always offers cancel. Other types offer cancel when starState is 1 and star for
        // any other value.
        if (type == 1 || user.starState == 1) {
            msg = canceStar;
        } else {
            msg = star;
        }
        String[] items = new String[]{msg};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, (dialog, which) -> {
            // The network is checked when the item is tapped, not when the dialog opens.
            if (!NetworkUtils3.isNetworkAvailable(getActivity())) {
                ToastUtils.show(getActivity(), getActivity().getString(R.string.network_exception_message));
                return;
            }
            switch (which) {
                case 0:
                    // Type 1 always requests state 0. Other types flip starState: 1 becomes 0, and
                    // any other value becomes 1.
                    if (type == 1) {
                        presenter.starUser(user.userId, 0, false);
                    } else {
                        presenter.starUser(user.userId, user.starState == 1 ? 0 : 1, false);
                    }
                    break;
            }

        }).setCancelable(true);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return true;
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    public void onUserListLoaded(StarUserList result) {
        hideLoading();
        if (adapter.getCount() > 0 && !NetworkUtils2.isNetworkAvailable((Context) getActivity())) {
        }
        // Items are set before handleLoadError, so its empty check sees the new count.
        adapter.setItems(result.getList());
        handleLoadError();
        // More pages are offered when the page has rows and total >= (page + 1) * 15. For example,
        // at page 0 a total of 15 gives RESET and a total of 14 gives HIDE.
        if (result.getList().size() > 0 && result.getTotal() >= ((page + 1) * 15)) {
            mListView.setState(ListViewExtensionFooter.FooterState.RESET);
        } else {
            mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
        }
        if (swipeRefreshLayout != null) {
            // Ends the pull-to-refresh indicator when the load was started by a pull.
            swipeRefreshLayout.refreshComplete();
        }
        onLoadComplete();
        // The third argument is 0 for type 1 or lower and 1 for any higher type.
        HomeStatistics.report("", 0, type <= 1 ? 0 : 1);
    }

    @Override
    public void onMoreUsersLoaded(StarUserList result) {
        // page was already raised by loadMore. For example, at page 1 a total of 40 is at least
        // 30, giving RESET, while a total of 25 gives HIDE.
        adapter.addItems(result.getList());
        if (result.getList().size() > 0 && result.getTotal() >= ((page + 1) * 15)) {
            mListView.setState(ListViewExtensionFooter.FooterState.RESET);
        } else {
            mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
        }
    }

    @Override
    public void onStarResult(StarResult result, int state) {
        // On success the result is broadcast as a FavorEvent, so this fragment and any other
        // subscriber update; state is the state that was requested.
        if (result.isSuccess()) {
            FavorEvent.post(result, state);
        } else {
            ToastUtils.show(getActivity(), result.getMessage());
        }
    }

    /**
     * Ignored when there is no result or user id. For type 1, state 0 removes the row and any
     * other state reloads from page 0, after which the empty view is re-checked; other types only
     * update that row's star status.
     */
    public void onEventMainThread(FavorEvent event) {
        StarResult result = event.getResult();
        if (result == null || TextUtils.isEmpty(result.getUserId())) {
            return;
        }
        if (type == 1) {
            if (event.getState() == 0) {
                if (adapter != null) {
                    adapter.removeItem(result.getUserId());
                }
            } else {
                refresh();
            }
            handleLoadError();
        } else {
            if (adapter != null) {
                adapter.setItemStatus(result.getUserId(), event.getState());
            }
        }
    }

    /**
     * Only the first row with a matching userId is changed: unfollowed becomes true when state is
     * 0. The adapter is redrawn even when no row matches.
     */
    public void onEventMainThread(StarStatusEvent event) {
        if (adapter != null) {
            for (StarUserList.StarUser user : adapter.getDataList()) {
                if (user.userId.equals(event.userId)) {
                    user.unfollowed = event.state == 0;
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        // ListViewUtils.update runs after the base handling, once per first-page load.
        ListViewUtils.update(mListView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching and unregistering here pair with the setup in onActivityCreated, so no
        // presenter callback or event reaches the fragment after it is destroyed.
        presenter.detach();
        EventBus.getDefault().unregister(this);
    }
}
