package com.main.world.legend.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.LoadNextListener;
import com.main.world.legend.activity.HomeSubjectInfoListActivity;
import com.main.world.legend.adapter.HomeLastTopicListAdapter;
import com.main.world.legend.presenter.LegendTopicPresenter;
import com.main.world.legend.home.view.LastTopicListView;
import com.main.world.legend.model.TagItem2;
import com.main.world.legend.model.TagListModel2;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.HomeStarsCategoryTabView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.SubjectPostEvent;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 * Describe: 首页热门新锐话题页面
 **/
public class HomeHotTopicFragment extends YYWHomeBaseFragment implements AdapterView.OnItemClickListener, LoadNextListener, LastTopicListView {
    private LegendTopicPresenter presenter;
    private HomeLastTopicListAdapter adapter;

    @BindView(R.id.list_home)
    ListViewExtensionFooter mListView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.abs_list_container)
    FrameLayout abs_list_container;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.category_tabs)
    HomeStarsCategoryTabView tabView;

    protected View emptyView;

    private int pageSize = 20;  //默认加载20条
    private int pageIndex = 1; // the list's filter: 1 the newest subjects (tab 0), 0 the hot ones (tab 1)

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);

        presenter = new LegendTopicPresenter(this);

        adapter = new HomeLastTopicListAdapter(context);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnListViewLoadMoreListener(this);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {

                @Override
                public void onRefresh(PtrFrameLayout frame) {
                    loadTopics();
                }
            });
        }
        //加载标签页
        tabView.setTitles(getResources().getString(R.string.home_top_new_topic), getResources().getString(R.string.home_top_hot_topic));
        tabView.setChildrenSeleced(0);
        tabView.setOnTabClickListener((position) -> changePage(position));

        autoScrollBackLayout.start();
        // the pager marks this page visible before it is created, when nothing can load yet
        if (getUserVisibleHint()) setVisibleState(true);
    }


    private void changePage(int position) {
        int filter = position == 0 ? 1 : 0;
        if (filter != pageIndex) {
            pageIndex = filter;
            loadTopics();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_home_hot_topic;
    }

    @Override
    public void setVisibleState(boolean isVisibleToUser) {
        if (adapter == null || adapter.getCount() <= 0) {  //已经加载过数据就不需要处理了
            showLoading12();
            loadTopics();
        }
    }

    final void loadTopics() {
        if (presenter != null) {
            presenter.loadPagedList(0, pageSize, pageIndex);
        }
    }

    protected void updateEmptyStateDefault() {
        updateEmptyState(false);
    }

    protected void updateEmptyState(boolean isSearchResult) {
        if (adapter != null && adapter.getData() != null) {
            if (adapter.getCount() == 0) {
                showEmptyView(isSearchResult);
            } else {
                hideEmptyView();
            }
        }
    }

    protected View createEmptyView(boolean isSearchResult) {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.home_common_fragmenty_of_empty_view, null, false);
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyTextView.setVisibility(View.VISIBLE);
        emptyTextView.setText(getString(R.string.home_star_user_empty));
        return emptyView;
    }

    private void showEmptyView(boolean isSearchResult) {
        if (emptyView == null && createEmptyView(isSearchResult) != null) {
            emptyView = createEmptyView(isSearchResult);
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
            emptyView = null;
        }
    }

    @Override
    public void onGetLastTopicListStart() {

    }

    @Override
    public void onGetLastTopicListSuccess(int offset, TagListModel2 tagListModel2) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        swipeRefreshLayout.setRefreshing(false);
        hideLoading();
        if (offset == 0) {
            adapter.replaceItems(tagListModel2.tags);
        } else {
            adapter.addItems(tagListModel2.tags);
        }
        updateEmptyStateDefault();
        updateLoadState(tagListModel2);
    }

    protected void updateLoadState(TagListModel2 tagListModel2) {
        if (tagListModel2.tags.size() > 0 && tagListModel2.count > adapter.getCount()) {
            mListView.setState(ListLoadState.RESET);
        } else {
            mListView.setState(ListLoadState.HIDE);
        }
    }

    @Override
    public void onGetLastTopicListFail(String msg) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        swipeRefreshLayout.setRefreshing(false);
        hideLoading();
        ToastUtils.show(context, msg);
    }

    @Override
    public Context getActivityContext() {
        return context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.getData() == null || position >= adapter.getCount()) {
            return;
        }
        TagItem2 tagItem = (TagItem2) adapter.getData().get(position);
        HomeSubjectInfoListActivity.launch(context, "", tagItem.tagName);
    }

    @Override
    public void onLoadNext() {
        mListView.setState(ListLoadState.LOADING);
        presenter.loadPagedList(adapter.getCount(), pageSize, pageIndex);
    }

    public void onEventMainThread(SubjectPostEvent event) {
        rx.Observable.from(adapter.getData())
                .filter((tagItem) -> matches(event, tagItem))
                .toList()
                .subscribe((tagItems) -> {
                    for (TagItem2 tagItem : tagItems) {
                        insertTopTopic(tagItem);
                    }
                }, this::onLoadError);
    }

    private static Boolean matches(SubjectPostEvent event, TagItem2 tagItem) {
        return event != null && tagItem.tagName.equals(event.getSubjectName());
    }

    private void insertTopTopic(TagItem2 tagItem) {
        try {
            adapter.removeItem(tagItem);
            tagItem.topicCount = String.valueOf(Integer.parseInt(tagItem.topicCount) + 1);
            adapter.getData().add(0, tagItem);
            adapter.notifyDataSetChanged();
            mListView.setSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLoadError(Throwable throwable) {
        loadTopics();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregisterIfRegistered(this);
    }
}
