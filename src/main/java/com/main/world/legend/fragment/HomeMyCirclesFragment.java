/*
 * Lists one user's circles (LegendGroup items) with pull-to-refresh and load-more paging,
 * requesting each page through a DataChangePresenter held as a LegendErrorHandler, whose
 * onError(userId, offset) is the call used to ask for a page. Results come back through showData,
 * and errors through showMessage. The loading flag, set by onLoadNext and cleared by refreshData,
 * decides whether showData appends or replaces. After each result the footer follows total versus
 * item count, and an empty view is added to or removed from abs_list_container. The fragment
 * registers with the event bus in onCreate and unregisters in onDestroyView.
 */
package com.main.world.legend.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.utils.EventBusUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.LoadNextListener;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.legend.adapter.MyCirclesAdapter;
import com.main.world.legend.component.ScrollableCheck;
import com.main.world.legend.contract.LegendContextView;
import com.main.world.legend.contract.LegendData;
import com.main.world.legend.contract.LegendErrorHandler;
import com.main.world.legend.datachange.DataChangePresenter;
import com.main.world.legend.ui.model.LegendGroup;
import com.main.world.legend.ui.model.LegendGroupList;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SwipeBackActivity;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

public class HomeMyCirclesFragment extends YYWHomeBaseFragment implements LoadNextListener, LegendContextView {

    @BindView(R.id.list_home)
    ListViewExtensionFooter mListView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.abs_list_container)
    FrameLayout abs_list_container;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    public MyCirclesAdapter adapter;
    private View emptyView;
    private String userId;
    private LegendErrorHandler presenter;
    /**
     * Set only when the host activity implements ScrollableCheck; when set, its isReady also gates
     * pull-to-refresh.
     */
    ScrollableCheck host;
    /**
     * True while a load-more request is in flight, so the next showData appends; false means the
     * next result replaces the list.
     */
    protected boolean loading = false;

    public static HomeMyCirclesFragment newInstance(String userId) {
        HomeMyCirclesFragment fragment = new HomeMyCirclesFragment();
        Bundle args = new Bundle();
        args.putString("param1", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_home_my_circles;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);

        if (getArguments() != null) {
            userId = getArguments().getString("param1");
        }
        if (getActivity() instanceof ScrollableCheck) {
            host = (ScrollableCheck) getActivity();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new DataChangePresenter(this);
        // Row taps reach openPost with the row position.
        adapter = new MyCirclesAdapter(context, this::openPost);
        mListView.setOnListViewLoadMoreListener(this);
        mListView.setAdapter(adapter);

        if (swipeRefreshLayout != null) {
            // With a FrameLayout parent, a full refresh handler is installed whose check also asks
            // the host. Otherwise a plain refresh listener is used with no host check.
            if (mListView.getParent() instanceof FrameLayout) {
                this.swipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
                    @Override
                    public void onRefreshBegin(PtrFrameLayout layout) {
                        refreshData();
                    }

                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout layout, View content, View header) {
                        if (host != null) {
                            // A refresh may start only when the host reports ready and the default
                            // content check also allows it.
                            return host.isReady() && super.checkCanDoRefresh(layout, content, header);
                        }
                        return super.checkCanDoRefresh(layout, content, header);
                    }
                });
            } else {
                this.swipeRefreshLayout.setOnRefreshListener(this::refreshData);
            }
        }
        autoScrollBackLayout.setup();
    }

    private void openPost(int position) {
        if (!com.main.common.utils.NetworkUtils.isNetworkAvailable(getActivity())) {
            com.main.common.utils.ToastUtils.showNetworkError(getActivity());
            return;
        }
        LegendGroup group = adapter.getData().get(position);
        // A group whose gid equals "0", ignoring case, opens nothing.
        if (!"0".equalsIgnoreCase(group.gid)) {
            PostMainActivity.launch(context, group.gid);
        }
    }


    @Override
    public void setVisibleState(boolean visible) {
        if (visible) {
            // Becoming visible starts a refresh only while the list is empty; a list that already
            // has items is not reloaded.
            if (adapter != null && adapter.getCount() <= 0) {
                this.showRefreshing();
            }
        }
    }

    public void showRefreshing() {
        PtrRefreshUtils.setRefreshingWhenReady(true, swipeRefreshLayout);
    }

    final void refreshData() {
        // Clearing the flag before requesting offset 0 makes the coming showData replace the list
        // instead of appending.
        loading = false;
        presenter.onError(userId, 0);
    }

    @Override
    public void onLoadNext() {
        mListView.setState(ListLoadState.LOADING);
        if (swipeRefreshLayout != null) {
            // Ends any pull-refresh indicator so it does not run alongside the footer's loading
            // state.
            swipeRefreshLayout.refreshComplete();
        }
        loading = true;
        // The offset is the current item count: with 20 groups shown, the next request asks from
        // 20.
        presenter.onError(userId, adapter.getCount());
    }

    /**
     * Inflates the shared empty layout and hides its filter view.
     */
    protected View createEmptyView(boolean fail) {
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.home_common_fragment_of_empty_view_with_filter, null, false);
        empty.findViewById(R.id.filter).setVisibility(View.GONE);
        return empty;
    }

    protected void refreshEmptyState() {
        updateContent(false);
    }

    protected void updateContent(boolean error) {
        if (adapter.getCount() == 0) {
            showEmptyView(error);
        } else {
            hideEmptyView();
        }
    }

    private void showEmptyView(boolean error) {
        // The view is added only while emptyView is null, so repeated empty results do not stack
        // copies in the container.
        if (emptyView == null && createEmptyView(error) != null) {
            emptyView = createEmptyView(error);
            if (abs_list_container != null) {
                abs_list_container.addView(emptyView);
            }
        }
    }

    /**
     * Removes the empty view and drops the reference, so a later empty state inflates and adds a
     * new one.
     */
    private void hideEmptyView() {
        if (emptyView != null) {
            if (abs_list_container != null) {
                abs_list_container.removeView(emptyView);
            }
            emptyView = null;
        }
    }

    public Context getViewContext() {
        return context;
    }

    @Override
    public void showData(LegendData data) {
        if (getActivity() instanceof SwipeBackActivity) {
            ((SwipeBackActivity) getActivity()).hideProgressLoading();
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.refreshComplete();
        }
        if (data != null) {
            // Assumes every LegendData passed here is a LegendGroupList. A null result only stops
            // the progress and refresh indicators.
            LegendGroupList my = (LegendGroupList) data;
            if (loading) {
                adapter.addData(my.groups);
            } else {
                adapter.setData(my.groups);
            }
            refreshEmptyState();
            updateLoadState(my.total);
        }
    }

    protected void updateLoadState(int total) {
        // For example, total 35 with 20 shown gives RESET so more can load; total 20 with 20 shown
        // gives HIDE.
        if (total > adapter.getCount()) {
            mListView.setState(ListLoadState.RESET);
        } else {
            mListView.setState(ListLoadState.HIDE);
        }
    }

    @Override
    public void showMessage(String message) {
        com.main.common.utils.ToastUtils.show(getActivity(), message);
        if (getActivity() instanceof SwipeBackActivity) {
            ((SwipeBackActivity) getActivity()).hideProgressLoading();
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.refreshComplete();
        }
        // After an error the items stay, and the footer is reset so load-more can be tried again.
        mListView.setState(ListLoadState.RESET);
    }

    public void onEventMainThread(FlagEvent event) {
        // A FlagEvent only ends a refresh that is running and never starts a load.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregisterIfRegistered(this);
    }
}
