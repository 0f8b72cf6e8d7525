/*
 * Lists topics with two tabs (newest and hot), pull-to-refresh and paged loading through a
 * LastTopicListPresenter, which reports back to this fragment as its ActivityTracker. A refresh, a
 * tab switch or the first display requests from 0, and a success with requestFrom 0 replaces the
 * rows; the footer's load-more asks from the current row count, and other requestFrom values
 * append. After each success the empty placeholder is added or removed, and the footer hides when
 * no more rows are expected. A TopicJoinEvent moves the joined topic to the top with its join
 * count raised by one.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.TopicJoinEvent;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.legend.activity.HomeSubjectInfoListActivity;
import com.oblefen.androidclient.yywHome.adapter.HomeLastTopicListAdapter;
import com.oblefen.androidclient.yywHome.model.HomeLastTopicData;
import com.oblefen.androidclient.yywHome.mvp.presenter.LastTopicListPresenter;
import com.oblefen.androidclient.yywHome.mvp.view.ActivityTracker;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.HomeStarsCategoryTabView;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import rx.Observable;

public class HomeHotTopicFragment extends CloudBaseFragment implements AdapterView.OnItemClickListener, ListViewExtensionFooter.LoadMoreListener, ActivityTracker {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.list_home)
    ListViewExtensionFooter mListView;
    @BindView(R.id.abs_list_container)
    FrameLayout abs_list_container;
    /**
     * Placeholder shown in abs_list_container while the adapter has no rows; null when none is
     * shown.
     */
    protected View emptyView;
    @BindView(R.id.category_tabs)
    HomeStarsCategoryTabView tabView;

    private HomeLastTopicListAdapter topicAdapter;
    private LastTopicListPresenter topicPresenter;
    /**
     * Rows asked for per request, both on reload and on load-more.
     */
    private int pageSize = 20;
    /**
     * Holds the filter value sent to the presenter, not a page number: 1 for the newest tab, 0 for
     * hot. It starts at 1 to match tab 0, which is selected below.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_hot_topic;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusHelper.register(this);

        // The presenter receives this fragment and reports to the onGetLastTopicList callbacks
        // below.
        topicPresenter = new LastTopicListPresenter(this);
        topicAdapter = new HomeLastTopicListAdapter(context);
        mListView.setAdapter(topicAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnListViewLoadMoreListener(this);

        if (swipeRefreshLayout != null) {
            // Pull-to-refresh reloads from 0 with the current filter.
            swipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    loadTopics();
                }
            });
        }

        tabView.setTitles(getResources().getString(R.string.home_top_new_topic), getResources().getString(R.string.home_top_hot_topic));
        tabView.setChildrenSeleced(0);
        tabView.setOnTabClickListener((Index) -> {
            int filter = Index == 0 ? 1 : 0; // tab 0 the newest (filter 1), tab 1 the hot ones (filter 0)
            // Example: on tab 0 the filter is 1; tapping tab 1 gives filter 0 ≠ 1, so it is stored
            // and the list reloads. Tapping the tab already selected changes nothing.
            if (filter != pageIndex) {
                pageIndex = filter;
                loadTopics();
            }
        });

        autoScrollBackLayout.init();
        // The adapter is empty at this point, so this shows the loading state and starts the first
        // request.
        onVisibleChanged(true);
    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        // Loads only while the list has no rows, so returning to a filled list keeps what it
        // shows.
        if (topicAdapter == null || topicAdapter.getCount() <= 0) {
            showLoading();
            loadTopics();
        }
    }

    private void loadTopics() {
        if (null != topicPresenter) {
            // Always passes 0 as the first argument; onLoadNext passes the current row count.
            topicPresenter.loadTopicList(0, pageSize, pageIndex);
        }
    }

    protected void refreshEmptyState() {
        updateEmptyView(false);
    }

    protected void updateEmptyView(boolean isVisibleToUser) {
        // The placeholder follows the row count after each success; a failed load leaves it as it
        // was.
        if (0 == topicAdapter.getCount()) {
            addEmptyView(isVisibleToUser);
        } else {
            removeEmptyView();
        }
    }

    protected View createEmptyView(boolean isVisibleToUser) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_common_fragmenty_of_empty_view, null, false);
        TextView tv = (TextView) view.findViewById(R.id.empty_tv);
        tv.setText(getString(R.string.home_star_user_empty));
        return view;
    }

    private void addEmptyView(boolean isVisibleToUser) {
        // Returns at once if a placeholder is already set, so at most one is added. An override of
        // createEmptyView that returns null means none is shown.
        if ((emptyView != null) || (createEmptyView(isVisibleToUser) == null)) {
            return;
        }

        emptyView = createEmptyView(isVisibleToUser);
        if (abs_list_container != null) {
            abs_list_container.addView(emptyView);
        }

    }

    private void removeEmptyView() {
        if (emptyView == null) {
            return;
        }

        if (abs_list_container != null) {
            abs_list_container.removeView(emptyView);
        }
        emptyView = null;
    }

    @Override
    public void onGetLastTopicListStart() {

    }

    @Override
    public void onGetLastTopicListSuccess(int requestFrom, HomeLastTopicData data) {
        // Both success and failure stop the refresh spinner and the loading view.
        swipeRefreshLayout.setRefreshing(false);
        hideLoading();
        if (requestFrom == 0) {
            topicAdapter.setData(data.list);
        } else {
            topicAdapter.addData(data.list);
        }
        refreshEmptyState();
        updateFooterState(data);
    }

    protected void updateFooterState(HomeLastTopicData data) {
        // Example: total 45, two pages of 20 give 40 rows, and 45 > 40 sets RESET. A third page of
        // 5 gives 45, and 45 <= 45 sets HIDE. An empty page hides the footer whatever total says.
        if ((data.list.size() <= 0) || data.total <= topicAdapter.getCount()) {
            mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
        } else {
            mListView.setState(ListViewExtensionFooter.FooterState.RESET);
        }
    }

    @Override
    public void onGetLastTopicListFail(String error) {
        swipeRefreshLayout.setRefreshing(false);
        hideLoading();
        // The rows on screen stay unchanged; only the error text is shown.
        ToastUtils.show(context, error);
    }

    @Override
    public Context getActivityContext() {
        return context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks at or past the row count, such as on the footer, are ignored.
        if (topicAdapter.getData() == null || position >= topicAdapter.getCount()) {
            return;
        }
        HomeSubjectInfoListActivity.launch(context, "", topicAdapter.getData().get(position).topicId);
    }

    @Override
    public void onLoadNext() {
        // Example: with 20 rows shown the request starts at 20 with the current filter, and the
        // success appends.
        mListView.setState(ListViewExtensionFooter.FooterState.LOADING);
        topicPresenter.loadTopicList(topicAdapter.getCount(), pageSize, pageIndex);
    }


    /**
     * 用户已参加了某话题刷新列表
     *
     * @param event
     */
    public void onEventMainThread(TopicJoinEvent event) {
        Observable.a(new java.util.ArrayList<>(topicAdapter.getData())) // a copy: the rows move while it is read
                .d(item -> event != null && item.topicId.equals(event.getTopicId()))
                .a(item -> {
                            // Each matching row is removed, its joinCount parsed and raised by one
                            // (e.g. "7" becomes "8"), then reinserted at index 0, the list redrawn
                            // and scrolled to the top. A count that fails to parse throws inside
                            // the try and is caught and printed.
                            try {
                                topicAdapter.remove(item);
                                item.joinCount = String.valueOf(Integer.parseInt(item.joinCount) + 1);
                                topicAdapter.getData().add(0, item);
                                topicAdapter.notifyDataSetChanged();
                                mListView.setSelection(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        },
                        error -> loadTopics());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

}
