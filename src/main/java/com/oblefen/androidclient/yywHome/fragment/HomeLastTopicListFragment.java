/*
 * Shows a paged list of topics that match a search word, with an empty-state message and a
 * scroll-back layout. searchTopic clears the list and, when the network is up, asks
 * LastTopicListPresenter for pageSize topics starting at offset 0. The presenter reports back
 * through onGetLastTopicListStart, onGetLastTopicListSuccess or onGetLastTopicListFail. Each
 * successful page is appended to the adapter and moves offset forward by its size, and onLoadNext
 * requests the following page with the stored topicName. onActivityCreated creates the presenter
 * and adapter and wires the list, so it must run before any search, clear or paging call.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.legend.activity.HomeSubjectInfoListActivity;
import com.oblefen.androidclient.yywHome.adapter.HomeLastTopicListAdapter;
import com.oblefen.androidclient.yywHome.model.LastTopicList;
import com.oblefen.androidclient.yywHome.mvp.presenter.LastTopicListPresenter;
import com.main.world.legend.home.view.LastTopicListView;
import com.main.world.legend.view.AutoScrollBackLayout;

public class HomeLastTopicListFragment extends BaseFragment implements AdapterView.OnItemClickListener, ListViewExtensionFooter.LoadMoreListener, LastTopicListView {


    @BindView(R.id.list_home)
    protected ListViewExtensionFooter mListView;
    @BindView(R.id.topic_empty_layout)
    View empty_layout;
    @BindView(R.id.text)
    TextView emptyTextView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    private LastTopicListPresenter listPresenter;
    /**
     * Index of the next topic to request; clearList resets it to 0 and each non-empty page adds
     * its size.
     */
    private int offset;
    private int pageSize = 20;
    /**
     * Current search word: seeded from the "topic_name" argument, replaced by each non-empty word
     * passed to searchTopic, and reused by onLoadNext and the empty-state text.
     */
    private String topicName = "";
    private Activity activity;
    private HomeLastTopicListAdapter adapter;


    public HomeLastTopicListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, since the cast throws otherwise; this reference is
        // later used for the adapter, drawables, toasts and launches.
        this.activity = (Activity) context;
    }

    /**
     * 使用此工厂方法来创建此片段的新实例.
     *
     * @return 包装片段的新实例
     */
    public static HomeLastTopicListFragment newInstance(String topicName) {
        Bundle args = new Bundle();
        // Read back under the same key in onActivityCreated.
        args.putString("topic_name", topicName);
        HomeLastTopicListFragment fragment = new HomeLastTopicListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public void searchTopic(String word) {
        // Clearing comes first, so a failed network check or an empty word leaves an empty list
        // rather than the previous word's results.
        clearList();
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            requestTopics(word);
        }

    }

    private void requestTopics(String word) {
        // An empty word sends no request and keeps the previous topicName; offset is already 0
        // here because searchTopic cleared the list.
        if (!TextUtils.isEmpty(word)) {
            this.topicName = word;
            listPresenter.loadLastTopicList(topicName, offset, pageSize);
            adapter.setKeyword(topicName);
        }
    }

    public void clearList() {
        // Until the views are bound this does nothing, and offset is then not reset either.
        if (mListView != null) {
            adapter.clear();
            offset = 0;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            topicName = getArguments().getString("topic_name", "");
        }
        listPresenter = new LastTopicListPresenter(this);
        adapter = new HomeLastTopicListAdapter(activity);
        mListView.setDivider(ContextCompat.getDrawable(activity, R.drawable.divider_white_with_left_margin_16));
        // The divider height is the value NetworkUtils3.getDensity returns times 0.8, truncated;
        // for example 3.0 gives 2.4, which becomes 2 px.
        mListView.setDividerHeight((int) (NetworkUtils3.getDensity(activity) * 0.8));
        adapter.setKeyword(topicName);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnListViewLoadMoreListener(this);
        autoScrollBackLayout.init();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_home_search_topic;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the item count are ignored, so only topic rows launch the detail
        // screen with that topic's name and id.
        if (adapter.getItems() != null && position < adapter.getCount()) {
            LastTopicList.Topic topic = adapter.getItems().get(position);
            HomeSubjectInfoListActivity.launch(activity, adapter.getItems().get(position).name, topic.id);
        }
    }


    @Override
    public Context getActivityContext() {
        return activity;
    }

    @Override
    public void onLoadNext() {
        // Shows the footer's loading state, then requests the page that starts at the current
        // offset, using the stored topicName.
        mListView.setState(ListViewExtensionFooter.FooterState.LOADING);
        listPresenter.loadLastTopicList(topicName, offset, pageSize);
    }

    @Override
    public void onGetLastTopicListStart() {
        showLoading();
    }

    @Override
    public void onGetLastTopicListSuccess(int statusCode, LastTopicList lastTopicListData) {
        hideLoading();
        // An empty page leaves offset unchanged; for example, offset 20 plus a page of 20 topics
        // makes the next request start at 40.
        if (lastTopicListData.topics.size() > 0) {
            adapter.addItems(lastTopicListData.topics);
            offset += lastTopicListData.topics.size();
        }
        updateFooterState(lastTopicListData);
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (adapter != null) {
            if (adapter.getCount() > 0) {
                empty_layout.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            } else {
                mListView.setVisibility(View.GONE);
                empty_layout.setVisibility(View.VISIBLE);
                // The message is formatted with the current topicName.
                emptyTextView.setText(getString(R.string.search_empty_string, topicName));
            }
        }
    }

    protected void updateFooterState(LastTopicList lastTopicListData) {
        // Example: with totalCount 45 and 40 items loaded, the footer stays in RESET for another
        // page; after the last 5 arrive, 45 is not greater than 45, so it hides. An empty page
        // hides it whatever totalCount says.
        if (lastTopicListData.topics.size() > 0 && lastTopicListData.totalCount > adapter.getCount()) {
            mListView.setState(ListViewExtensionFooter.FooterState.RESET);
        } else {
            mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
        }
    }


    @Override
    public void onGetLastTopicListFail(String message) {
        // Only the loading indicator and a toast change here; the list, offset and footer state
        // stay as they were.
        hideLoading();
        ToastUtils.show(activity, message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
