/*
 * Lists circle topics that match a keyword and pages more in as the user scrolls. search and
 * searchAdvanced send requests through CircleSearchLoader, and the answers come back on
 * resultCallback. Successes pass through handleResult, which appends while loading more and
 * otherwise replaces the list or shows the empty state, and then the footer is set from a total.
 * When the last row is visible and scrolling stops, and the footer can load more, the last kind of
 * search runs again with the adapter's item count as offset, reusing the stored keyword, circle
 * id, order and type. The first keyword comes from the "TAG_KEY" argument.
 */
package com.oblefen.androidclient.circle.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.adapter.CircleTopicListAdapter;
import com.oblefen.androidclient.circle.event.TopicRefreshEvent;
import com.oblefen.androidclient.circle.helper.CircleNavigator;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.world.circle.model.PostListResult;
import com.oblefen.androidclient.circle.request.BaseRepliesCallback;
import com.oblefen.androidclient.circle.request.CircleSearchLoader;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.CommonFooterView;
import com.main.world.legend.view.AutoScrollBackLayout;

import java.io.IOException;
import java.util.ArrayList;

public class SearchCircleTopicFragment extends BaseFragment implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    @BindView(android.R.id.list)
    ListView mListView;

    @BindView(R.id.empty_layout)
    View emptyView;

    @BindView(R.id.text)
    TextView emptyTextView;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    private CircleTopicListAdapter adapter;

    private int loadState = 0;

    private CircleSearchLoader topicPresenter;

    /**
     * Chooses append versus replace in handleResult; set by startLoadMore, cleared by
     * stopLoadMore.
     */
    private boolean loadingMore = false;

    /**
     * Records which search ran last, so paging repeats the same kind.
     */
    private boolean advancedSearch = false;

    private String keyword;

    private int searchType = -1;

    private String circleId;

    /**
     * Holds the location argument of searchAdvanced, which is passed back in the same place when
     * paging.
     */
    private String sortOrder;

    private CommonFooterView footerView;

    public static SearchCircleTopicFragment newInstance(String name){
        SearchCircleTopicFragment fragment = new SearchCircleTopicFragment();
        Bundle extra = new Bundle();
        extra.putString("TAG_KEY", name);
        fragment.setArguments(extra);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return  R.layout.fragment_search_circle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Receives TopicRefreshEvent; onDestroyView unregisters.
        EventBusHelper.register(this);
        mListView.setDividerHeight(0);
        adapter = new CircleTopicListAdapter(getActivity(), 1);
        // The footer is added before setAdapter, which older ListView versions require.
        initFooter();
        mListView.setAdapter(adapter);
        // Every response from the loader arrives on resultCallback.
        topicPresenter = new CircleSearchLoader(resultCallback);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        autoScrollBackLayout.setup();

        // Only the keyword is stored here; no request starts until search, searchAdvanced or
        // refresh is called.
        if(getArguments() != null) {
            keyword = getArguments().getString("TAG_KEY");
        }
    }

    void initFooter() {
        footerView = new CommonFooterView(getActivity());
        footerView.setBackgroundResource(R.drawable.friend_circle_normal_background_color);
        mListView.addFooterView(footerView);
        footerView.hide();
    }

    /**
     * The Message only wraps the result. When loading more, the page is appended and the footer
     * reset even if the page is empty. For a new search, a non-empty list replaces the data with
     * the keyword and reattaches the adapter; an empty one clears the data, shows
     * search_empty_string filled with the keyword, hides the list and hides the keyboard when
     * hosted by SearchCircleActivity.
     */
    private PostListResult handleResult(Message msg) {
        PostListResult topicResult = (PostListResult) msg.obj;

        ArrayList<PostModel> circleTopicList = topicResult.getPostList();

        if (loadingMore) {
            adapter.addList(circleTopicList);
            stopLoadMore();
        } else {
            if (circleTopicList != null && circleTopicList.size() != 0) {
                adapter.setList(circleTopicList, keyword);
                mListView.setAdapter(adapter);
                emptyView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            } else {
                adapter.clearData();
                emptyView.setVisibility(View.VISIBLE);
                emptyTextView.setText(getString(R.string.search_empty_string, keyword));
                mListView.setVisibility(View.GONE);
                if (getActivity() instanceof SearchCircleActivity) {
                    ((SearchCircleActivity) getActivity()).hideInput();
                }
            }
        }
        return topicResult;
    }

    /**
     * Each method returns at once if the activity is gone or finishing. onResult sets the footer
     * from getTotal, while onListResult uses getCount and toasts the server message on failure.
     */
    private BaseRepliesCallback resultCallback = new BaseRepliesCallback() {
        @Override
        public void onResult(PostListResult topicResult) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (topicResult.isSuccess()) {

                Message msg = new Message();
                msg.obj = topicResult;
                topicResult = handleResult(msg);
                updateFooterState(topicResult.getTotal());
            } else if (loadingMore) {
                stopLoadMore();
            }

            hideProgress();
        }

        @Override
        public void onListResult(PostListResult topicResult) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (topicResult.isSuccess()) {
                Message msg = new Message();
                msg.obj = topicResult;
                topicResult = handleResult(msg);
                updateFooterState(topicResult.getCount());
            } else {
                if (loadingMore) {
                    stopLoadMore();
                }
                ToastUtils.show(getActivity(), topicResult.getMessage());
            }
            hideProgress();
        }

        @Override
        public void onError(Exception e) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // IOException gets the network error toast, anything else the generic failure text;
            // both paths end loading-more.
            if (e instanceof IOException) {
                ToastUtils.showNetworkError(getActivity());
            } else {
                ToastUtils.showResource(getActivity(), R.string.request_data_fail, 0);
            }

            hideProgress();
            stopLoadMore();
        }
    };

    /**
     * Offline, only a toast is shown and the footer keeps its state. Example: total 40 with 15
     * rows loaded shows load-more; total 15 with 15 rows hides the footer.
     */
    public void updateFooterState(int total) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
        } else {
            if (total > adapter.getCount()) {
                footerView.showLoadMore();
            } else {
                footerView.hide();
            }
        }
    }

    /**
     * Last offset requested; it is stored only.
     */
    int page = 0;

    /**
     * pn is a row offset, the adapter's count when paging; 0 marks a first page, which hides the
     * empty view and shows progress.
     */
    public void search(String keyword, int pn) {
        if (pn == 0) {
            emptyView.setVisibility(View.GONE);
            showProgress();
        }

        this.keyword = keyword;
        advancedSearch = false;
        topicPresenter.search(keyword, pn);
        page = pn;
    }

    /**
     * Progress shows only for a first page with showLoading set; paging passes true, but its
     * offset is non-zero. The remaining loader arguments are fixed at 15, "all", 0 and -1.
     */
    public void searchAdvanced(String circleId, String location, String keyword, int pn, boolean showLoading,
                               int searchType) {
        if (pn == 0 && showLoading) {
            showProgress();
        }

        this.keyword = keyword;
        advancedSearch = true;
        this.circleId = circleId;
        this.sortOrder = location;
        this.searchType = searchType;
        topicPresenter.searchAdvanced(circleId, location, this.keyword, pn, 15, "all", 0, -1, searchType);
    }

    protected void startLoadMore() {
        loadingMore = true;
        footerView.showLoading();
    }

    protected void stopLoadMore() {
        loadingMore = false;
        footerView.showLoadMore();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (adapter != null) {
            if (loadState == 1) {
            }
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (loadState == 1) {
                    loadState = 2;
                }
            }
        }
        Log.i("SearchCircle", "canLoading >>> " + footerView.canLoadMore());
        // getCount includes the footer row. Example: 15 topics plus footer give a count of 16, so
        // this fires when position 15 is visible, and the next request uses offset
        // adapter.getCount() = 15.
        if (view.getLastVisiblePosition() == view.getCount() - 1
                && scrollState == SCROLL_STATE_IDLE) {
            if (footerView.canLoadMore()) {
                startLoadMore();
                // 开始加载更多
                if (advancedSearch) {
                    searchAdvanced(circleId, sortOrder, keyword, adapter.getCount(), true, searchType);
                } else {
                    search(keyword, adapter.getCount());
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer, added without data, yields null here, so tapping it does nothing.
        PostModel circleTopicList = (PostModel) parent.getItemAtPosition(position);
        if (circleTopicList != null) {
            // True when the topic's circle differs from circleId; after a plain search circleId is
            // null, so this is true for every topic.
            boolean visible = !circleTopicList.gid.equals(circleId);
            CircleNavigator.openTopic(getActivity(), circleTopicList, visible);
        }
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    public void onEventMainThread(TopicRefreshEvent event){
        // Drops the topic carried by the event from the list.
        adapter.removeModel(event.item);
    }

    public void refresh(String keyword){
        // Does nothing before the view is set up. Data is cleared first, so offline the list stays
        // empty behind the toast; online, a search starts at offset 0.
        if(adapter != null) {
            adapter.clearData();
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
            } else {
                search(keyword, 0);
            }
        }
    }
}
