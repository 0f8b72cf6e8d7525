/*
 * Shows the user's circles with pull-to-refresh, paging and an empty-state view that is inflated
 * only when needed. refreshData and onLoadNext both call MyCirclesPresenter.loadCircles, with
 * offset 0 or the current item count, and each first sets the shared loadingMore flag.
 * onCircleListLoaded reads that flag to either replace or append the items, then updates the empty
 * view and the footer. onVisibleChanged starts an automatic refresh whenever the fragment becomes
 * visible with an empty list. The fragment registers with the event bus in onCreate and
 * unregisters in onDestroyView, and in between it ends any running refresh when a
 * NetworkStateEvent arrives.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.main.world.circle.activity.PostMainActivity;
import com.oblefen.androidclient.dynamic.activity.DynamicAllActivity;
import com.main.world.message.event.NetworkStateEvent;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.circle.adapter.CircleListAdapter;
import com.oblefen.androidclient.yywHome.component.PersonalView;
import com.oblefen.androidclient.yywHome.mvp.bean.CircleListResponse;
import com.oblefen.androidclient.yywHome.mvp.contract.MyCirclesContract;
import com.oblefen.androidclient.yywHome.mvp.impl.MyCirclesPresenter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.util.PtrHelper;

public class HomeMyCirclesFragment extends HomeBaseFragment implements ListViewExtensionFooter.LoadMoreListener, MyCirclesContract.CirclesView {

    private static final String ARG_PARAM1 = "param1";

    @BindView(R.id.list_home)
    ListViewExtensionFooter mListView;
    @BindView(R.id.abs_list_container)
    FrameLayout abs_list_container;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    /**
     * Passed as the first argument of every loadCircles call; read from the ARG_PARAM1 argument,
     * and null when no arguments were set.
     */
    private String circleId;

    /**
     * Empty-state view currently added to abs_list_container, or null when none is shown.
     */
    private View emptyView;

    private MyCirclesContract.Presenter presenter;

    /**
     * refreshData sets this to false and onLoadNext sets it to true before each request;
     * onCircleListLoaded uses it to decide between appending and replacing.
     */
    protected boolean loadingMore = false;

    public CircleListAdapter adapter;

    /**
     * Set only when the host activity implements PersonalView; it can veto a pull-to-refresh in
     * checkCanDoRefresh.
     */
    private PersonalView refreshChecker;

    public static HomeMyCirclesFragment newInstance(String circleId) {
        HomeMyCirclesFragment fragment = new HomeMyCirclesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, circleId);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeMyCirclesFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_my_circles;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        if (getArguments() != null) {
            circleId = getArguments().getString(ARG_PARAM1);
        }
        if (getActivity() instanceof PersonalView) {
            this.refreshChecker = (PersonalView) getActivity();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter = new MyCirclesPresenter(this);
        adapter = new CircleListAdapter(context, this::onCircleClick);
        mListView.setOnListViewLoadMoreListener(this);
        mListView.setAdapter(adapter);
        //下拉刷新
        if (swipeRefreshLayout != null) {
            // The handler that can veto a pull is used only when the list's parent is a
            // FrameLayout; otherwise a plain listener is installed and refreshChecker is never
            // consulted.
            if (mListView.getParent() instanceof FrameLayout) {
                swipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
                    @Override
                    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                        refreshData();
                    }

                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                        if (refreshChecker != null) {
                            // Both the host activity and the default check must allow the pull.
                            return refreshChecker.checkOutCanDoRefresh() && super.checkCanDoRefresh(frame, content, header);
                        }
                        return super.checkCanDoRefresh(frame, content, header);
                    }
                });
            } else {
                swipeRefreshLayout.setOnRefreshListener(() -> refreshData());
            }
        }

        autoScrollBackLayout.init();
    }

    private void onCircleClick(int pos) {
        // Without a network only a toast is shown and the item is not read.
        if (!NetworkUtils3.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            CircleListResponse.Circle circle = adapter.getItems().get(pos);
            // An id of "0" opens DynamicAllActivity instead of that circle's post screen.
            if ("0".equalsIgnoreCase(circle.id)) {
                startActivity(new Intent(getActivity(), DynamicAllActivity.class));
            } else {
                PostMainActivity.launch(context, circle.id);
            }
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // A missing adapter or a list that already has items suppresses the automatic refresh, so
        // returning to a filled list keeps its contents.
        if (visible && adapter != null && adapter.getCount() <= 0) {
            startRefreshing();
        }
    }

    public void startRefreshing() {
        PtrHelper.autoRefresh(true, swipeRefreshLayout);
    }

    private void refreshData() {
        // Clearing loadingMore makes the response replace the list, and offset 0 requests from the
        // first circle.
        loadingMore = false;
        presenter.loadCircles(circleId, 0);
    }

    @Override
    public void onLoadNext() {
        mListView.setState(ListViewExtensionFooter.FooterState.LOADING);
        if (swipeRefreshLayout != null) {
            // Any pull refresh still showing is ended before the footer load starts.
            swipeRefreshLayout.refreshComplete();
        }
        loadingMore = true;
        // The offset is the number of circles already shown; for example, with 20 shown the
        // request starts at 20 and the response is appended.
        presenter.loadCircles(circleId, adapter.getCount());
    }

    /**
     * 创建列表为空时显示的视图
     *
     * @return 空视图
     */
    protected View createEmptyView(boolean hasPermission) {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.home_common_fragment_of_empty_view_with_filter, null, false);
        View filterView = emptyView.findViewById(R.id.filter);
        // The filter part of the shared empty layout is hidden here.
        filterView.setVisibility(View.GONE);
        return emptyView;
    }

    protected void checkEmptyView() {
        updateEmptyView(false);
    }

    protected void updateEmptyView(boolean hasPermission) {
        if (adapter.getCount() == 0) {
            showEmptyView(hasPermission);
        } else {
            hideEmptyView();
        }
    }

    private void showEmptyView(boolean hasPermission) {
        // The empty view is added once; while emptyView is set, later calls leave the existing one
        // in place.
        if (emptyView == null && createEmptyView(hasPermission) != null) {
            emptyView = createEmptyView(hasPermission);
            if (abs_list_container != null) {
                abs_list_container.addView(emptyView);
            }
        }
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            if (abs_list_container != null) {
                abs_list_container.removeView(emptyView);
            }
            // Nulling the field lets the next empty result inflate and add a fresh view.
            emptyView = null;
        }
    }

    @Override
    public Context getActivityContext() {
        return context;
    }

    @Override
    public void onCircleListLoaded(MyCirclesContract.CircleListData data) {
        // Host progress is hidden and any pull refresh ended before the data is checked, so a null
        // result still stops both indicators.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgressLoading();
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.refreshComplete();
        }
        if (data != null) {
            // The data is cast to CircleListResponse, so the presenter must deliver that type.
            CircleListResponse circleListdata = (CircleListResponse) data;
            if (loadingMore) {
                adapter.addItems(circleListdata.circles);
            } else {
                adapter.setItems(circleListdata.circles);
            }
            checkEmptyView();
            // Example: with totalCount 35 and 20 circles shown, the footer stays in RESET for
            // more; once all 35 are shown it hides.
            updateFooterState(circleListdata.totalCount);
        }
    }

    protected void updateFooterState(int totalCount) {
        if (totalCount > adapter.getCount()) {
            mListView.setState(ListViewExtensionFooter.FooterState.RESET);
        } else {
            mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
        }
    }

    @Override
    public void onCircleListFail(String msg) {
        ToastUtils.show(getActivity(), msg);
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgressLoading();
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.refreshComplete();
        }
        // After any failure the footer returns to the same RESET state that updateFooterState uses
        // when more circles remain.
        mListView.setState(ListViewExtensionFooter.FooterState.RESET);
    }

    @Override
    public View getListView() {
        return mListView;
    }

    public void onEventMainThread(NetworkStateEvent event) {
        // Any NetworkStateEvent ends a pull refresh still in progress.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.refreshComplete();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration made in onCreate.
        EventBusHelper.unregister(this);
    }
}
