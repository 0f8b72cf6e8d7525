/*
 * Shows the topics of the user whose uid and type come from the arguments, loading through the
 * inherited listPresenter by way of loadPage, with the adapter count as the offset. An
 * IndexedTextEvent changes the filter. Index 0 clears the list and sets isRefreshing; on the
 * signed-in user's own page it then shows only the empty view, and isRefreshing also blocks
 * load-more there. Any other index clears isRefreshing and refreshes through initData. A host
 * activity that implements ScrollableCheck decides scroll readiness.
 */
package com.main.world.legend.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.world.legend.component.ScrollableCheck;
import com.main.world.legend.event.IndexedTextEvent;
import com.main.world.legend.event.ItemEvent;
import com.main.world.legend.event.PageEvent;
import com.main.world.legend.event.SettingsChangedEvent;
import com.main.world.legend.presenter.LegendDetailPresenter2;
import com.main.world.legend.home.view.NoOpTopicListView;
import com.main.world.legend.model.LinkModel2;
import com.main.world.legend.model.ReplyListModel;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class HomePersonalFragment extends BaseHomeListFragment {
    private String uid;
    private int listType;
    private boolean isRefreshing;

    private ScrollableCheck host;

    private LegendDetailPresenter2 presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            uid = getArguments().getString("uid");
            listType = getArguments().getInt("type",0);
        }
        // host stays null when the activity does not implement ScrollableCheck; isScrollReady then
        // falls back to the superclass.
        if (getActivity() instanceof ScrollableCheck) {
            host = (ScrollableCheck) getActivity();
        }
    }

    public static HomePersonalFragment newInstance(String uid,int type) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putInt("type",type);
        HomePersonalFragment fragment = new HomePersonalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter = new LegendDetailPresenter2(new NoOpTopicListView(getActivity()){

        });
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        // The list reloads from offset 0 with the current type only when canRefresh allows it.
        if (!canRefresh()) {
            return;
        }
        loadPage(this.listType,0);
    }

    @Override
    public void onUserVisible(boolean visible) {
        // Loads only when the adapter is missing or empty, so showing a list that already has rows
        // does not reload it.
        if (visible && (listAdapter == null || listAdapter.getCount() <= 0)) {
            startLoad();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Runs the superclass setup, then forces autoRefresh through refreshOnVisible(true).
        refreshOnVisible(true);
    }

    @Override
    public void refreshOnVisible(boolean visible) {
        if (visible) {
            autoRefresh();
        }
    }

    @Override
    public void getHomeTopicList(ReplyListModel model) {
        super.getHomeTopicList(model);
        if (!canRefresh()) {
            return;
        }
    }

    @Override
    public void onLoadNext() {
        if (!NetworkUtils.isNetworkAvailable(getActivityContext())) {
            ToastUtils.showNetworkError(getActivityContext());
            return;
        }

        // With filter 0 active on the signed-in user's own page, load-more shows the empty view
        // instead of requesting rows.
        if (isRefreshing && DiskApplication.getInstance().getAccount() != null && AccountManager2.getUserId().equals(uid)) {
            setEmptyVisible(true);
            return;
        }

        super.onLoadNext();
        // The offset is the number of rows shown, so the next page starts right after the last
        // row.
        loadPage(this.listType,listAdapter.getCount());
    }


    private void onFilterChanged(int filter) {
        final boolean check = filter == 0;

        if (check) {
            isRefreshing = true;
            // Rows are cleared and the adapter notified before any reload, so old topics disappear
            // at once; the footer is hidden.
            listAdapter.getList().clear();
            listAdapter.notifyDataSetChanged();
            mListView.setState(ListLoadState.HIDE);
            // On the signed-in user's own page, filter 0 shows only the empty view and sends no
            // request; for other users, it reloads from offset 0.
            if (DiskApplication.getInstance().getAccount() != null && AccountManager2.getUserId().equals(uid)) {
                setEmptyVisible(true);
            } else {
                loadPage(this.listType,0);
            }
        } else {
            // Any non-zero filter clears the flag, so load-more works again, and initData triggers
            // an autoRefresh.
            isRefreshing = false;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected boolean isPersonalList() {
        return true;
    }
    @Override
    public boolean hasHeader() {
        return false;
    }

    public void onEventMainThread(SettingsChangedEvent event) {
        // Only ends the pull-to-refresh spinner; no data is reloaded.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.finishRefresh();
        }
    }

    public void onEventMainThread(IndexedTextEvent event) {
        if (event != null) {
            onFilterChanged(event.index);
        }
    }

    @Override
    public void onEventMainThread(ItemEvent event) {
        // Updates the row only when the item has a non-empty subtitle, matching rows by title.
        if (event != null && !TextUtils.isEmpty(event.getItem().getSubtitle())) {
            LinkModel2 item = event.getItem();
            listAdapter.updateItem(item.getTitle(), item.getSubtitle());
        }
    }

    /**
     * Every PageEvent triggers initData, and with it an autoRefresh.
     */
    public void onEventMainThread(PageEvent event){
        initData();
    }

    public void loadPage(int type,int pn){
        // The presenter takes uid, offset and type in that order, while loadPage takes type first.
        listPresenter.loadUserTopics(this.uid,pn,type);
    }

    @Override
    protected void setupEmptyView(LegendDefaultEmptyView emptyView) {

    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isScrollReady() {
        // The host activity decides when one is present; otherwise the superclass check is used.
        if (host != null) {
            return host.isReady();
        }

        return super.isScrollReady();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.home_personal_fragment_of_layout;
    }
}
