/*
 * Shows topics matching a search keyword as a paged list, sending requests through
 * LegendTopicPresenter and taking results back through the LastTopicListView callbacks. search()
 * clears the list and offset, checks the network, then asks for the first page. onLoadNext asks
 * for the next page starting at the shared loadOffset. On success a page is appended when its
 * offset is above zero and replaces the list otherwise, and loadOffset grows by the tags received;
 * then the footer state and the switch between list and empty layout are updated. The presenter
 * and adapter are created in onActivityCreated, so search and onLoadNext depend on it having run.
 */
package com.main.world.legend.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.LoadNextListener;
import com.main.world.legend.activity.HomeSubjectInfoListActivity;
import com.main.world.legend.adapter.HomeLastTopicListAdapter;
import com.main.world.legend.model.TagItem2;
import com.main.world.legend.model.TagListModel2;
import com.main.world.legend.presenter.LegendTopicPresenter;
import com.main.world.legend.home.view.LastTopicListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class HomeLastTopicListFragment extends BaseFragment implements AdapterView.OnItemClickListener, LoadNextListener, LastTopicListView {

    private HomeLastTopicListAdapter adapter;

    @BindView(R.id.list_home)
    protected ListViewExtensionFooter mListView;

    @BindView(R.id.topic_empty_layout)
    View empty_layout;

    @BindView(R.id.text)
    TextView emptyTextView;

    private LegendTopicPresenter presenter;
    /**
     * Starts as "" so it is never null before arguments or a search set it. It serves as the query
     * for every page request, the adapter's highlight keyword and the text of the empty message.
     */
    private String topicName = "";

    /**
     * Count of items already loaded, used as the offset of the next request. reset sets it back to
     * 0 and each successful page advances it.
     */
    private int loadOffset;
    private int pageSize = 20;//一页加载20条数据

    private Activity activity;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_home_search_topic;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; it is later used for the adapter, the divider
        // drawable, toasts and launching the detail screen.
        this.activity = (Activity) context;
    }

    /**
     * The name is stored under "topic_name", which onActivityCreated reads back with "" as its
     * fallback.
     */
    public static HomeLastTopicListFragment newInstance(String topicName) {
        Bundle bundle = new Bundle();
        bundle.putString("topic_name", topicName);
        HomeLastTopicListFragment fragment = new HomeLastTopicListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            topicName = getArguments().getString("topic_name", "");
        }

        presenter = new LegendTopicPresenter(this);
        adapter = new HomeLastTopicListAdapter(activity);
        mListView.setDivider(ContextCompat.getDrawable(activity, R.drawable.divider_white_with_left_margin_16));
        // Density times 0.8, truncated to int: density 3.0 gives 2.4, so 2 px; density 1.0 gives
        // 0.8, so 0 px.
        mListView.setDividerHeight((int) (CommonUtils.getScreenDensity(activity) * 0.8));
        // Sets the keyword from the arguments before any search, so rows can use it from the
        // start.
        adapter.setKeyword(topicName);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnListViewLoadMoreListener(this);

        autoScrollBackLayout.setup();
    }


    public void search(String name) {
        // Reset runs before the network check, so a search made while offline still clears the old
        // results and shows only the network toast.
        reset();
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        loadTopics(name);
    }

    /*
     * 通过接口加载话题分页数据，提供上拉加载能力
     * */
    private void loadTopics(String name) {
        // An empty name or a missing presenter drops the request without feedback. topicName
        // changes only when a request is really sent, so onLoadNext keeps paging the last searched
        // name.
        if (!TextUtils.isEmpty(name) && presenter != null) {
            topicName = name;
            presenter.loadSearchList(topicName, loadOffset, pageSize);
            adapter.setKeyword(name);
        }
    }

    /**
     * Hides the empty layout, empties the adapter and zeroes the offset, so the next successful
     * page replaces the list.
     */
    public void reset() {

        if (empty_layout != null) {
            empty_layout.setVisibility(View.GONE);
        }
        if (mListView != null) {
            adapter.clear();
            loadOffset = 0;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps on positions that have no matching item in the adapter data.
        if (adapter.getData() != null && position < adapter.getCount()) {
            TagItem2 item = adapter.getData().get(position);
            HomeSubjectInfoListActivity.launch(activity, adapter.getData().get(position).subjectId, item.tagName);
        }
    }

    @Override
    public Context getActivityContext() {
        return activity;
    }

    @Override
    public void onLoadNext() {
        // The footer shows loading before the request, and the current loadOffset makes the page
        // continue after the items already shown.
        mListView.setState(ListLoadState.LOADING);
        presenter.loadSearchList(topicName, loadOffset, pageSize);
    }

    /*
     * 接口请求回调，并更新数据
     * */
    @Override
    public void onGetLastTopicListStart() {
        showLoading();
    }

    @Override
    public void onGetLastTopicListSuccess(int offset, TagListModel2 topicItem) {
        hideLoading();

        // A null model leaves the items and offset as they are, but the footer and empty state are
        // still updated below.
        if (topicItem != null) {
            // A positive offset marks a later page. After a first page of 20, loadOffset is 20, so
            // the next result is appended; a result for offset 0 replaces the list.
            if (offset > 0) {
                adapter.addItems(topicItem.getTags());
            } else {
                adapter.replaceItems(topicItem.getTags());
            }
            // Grows by the real page size: 20 and then 13 gives an offset of 33.
            loadOffset += topicItem.getTags().size();
        }

        updateLoadState(topicItem);
        updateEmptyState();
    }

    private void updateEmptyState() {
        if (adapter == null) {
            return;
        }
        // With no items, the list is hidden and the empty layout shows the search_empty_string
        // message filled in with topicName.
        if (adapter.getCount() > 0) {
            empty_layout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);
            this.emptyTextView.setText(this.getString(R.string.search_empty_string, topicName));
        }
    }


    @Override
    public void onGetLastTopicListFail(String msg) {
        // A failure leaves the items and the footer state unchanged and shows only the message.
        hideLoading();
        ToastUtils.show(activity, msg);
    }

    protected void updateLoadState(TagListModel2 data) {
        // Load-more stays enabled only when the last page was non-empty and the server count is
        // still above the items shown. For example, a count of 45 with 40 shown gives RESET; 45
        // shown gives HIDE; an empty page gives HIDE even when the count is higher.
        if (data != null && data.tags.size() > 0 && data.count > adapter.getCount()) {
            mListView.setState(ListLoadState.RESET);
        } else {
            mListView.setState(ListLoadState.HIDE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
