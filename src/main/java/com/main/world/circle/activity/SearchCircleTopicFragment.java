/*
 * Shows circle post search results in a list that pages through its footer. A CirclePresenter2 is
 * built in onViewCreated with callback, and the fragment keeps no reference to it; presenter is
 * filled only when callback.setPresenter is called. searchByKeyword and searchAdvanced ask
 * presenter for data, and results return through callback into parseResponse, which replaces or
 * appends adapter rows, and updateFooterState, which decides whether another page exists. When the
 * list is idle at its last row and the footer is in reset state, the next page loads from the
 * adapter's current count, repeating whichever search kind ran last.
 */
package com.main.world.circle.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.base.BaseFragment;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.CommonFooterView;
import com.main.world.circle.adapter.CircleTopicListAdapter;
import com.main.world.circle.event.PostDataEvent;
import com.main.world.circle.format.CircleLinkHandler;
import com.main.world.circle.model.PostListResult;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenter;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

/**
 * 搜索圈子帖子
 */
public class SearchCircleTopicFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(android.R.id.list)
    ListView mListView;
    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.text)
    TextView emptyTextView;

    /**
     * Null until callback.setPresenter runs; while it is null, both search methods return without
     * loading anything.
     */
    CircleDetailView presenter;
    private CircleTopicListAdapter adapter;

    private CommonFooterView footerView;

    private int loadState = 0;
    private String groupId;
    private String keyword;
    private String topicFilter;
    /**
     * True between startLoading and stopLoading. It makes parseResponse append a page instead of
     * replacing the list.
     */
    private boolean loadingMore = false;
    /**
     * Chooses which search the scroll listener repeats for the next page; each search method sets
     * it.
     */
    private boolean advancedSearch = false;
    private int searchType = -1;
    final static String KEY_TAG = "tag_key";
    int searchMode = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_search_circle;
    }

    /**
     * The tag only becomes keyword in onViewCreated; no search is started there.
     */
    public static SearchCircleTopicFragment newInstance(String tag) {
        SearchCircleTopicFragment fragment = new SearchCircleTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TAG, tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        mListView.setDividerHeight(0);
        adapter = new CircleTopicListAdapter(getActivity(), 1);
        // This adapter shows no group name on its rows.
        initFooter();
        mListView.setAdapter(adapter);
        CircleDataSourceImpl dataSource = new CircleDataSourceImpl(getContext());
        // The constructed presenter is not stored here; it reaches this fragment only through
        // callback.setPresenter.
        new CirclePresenter2(callback, dataSource);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        autoScrollBackLayout.init();
        if (getArguments() != null) {
            keyword = getArguments().getString(KEY_TAG);
        }
    }

    /**
     * The footer is attached before setAdapter and then hidden until a result decides its state.
     */
    void initFooter() {
        footerView = new CommonFooterView(getActivity());
        footerView.setBackgroundResource(R.drawable.friend_circle_normal_background_color);
        mListView.addFooterView(footerView);
        footerView.hide();
    }

    /**
     * A page appended while loadingMore is set gets no empty check and restores the footer to
     * reset. On a fresh search, null or empty posts show the empty text with the keyword, hide the
     * list, and hide the keyboard when the host is SearchCircleActivity; otherwise the rows are
     * replaced and highlighted with the keyword.
     */
    private PostListResult parseResponse(Message msg) {
        PostListResult postListResult = (PostListResult) msg.obj;
        ArrayList<PostModel> feeds = postListResult.getPosts();
        if (loadingMore) {
            adapter.appendItems(feeds);
            stopLoading();
        } else {
            if (null == feeds || feeds.size() == 0) {
                adapter.clearItems();
                emptyView.setVisibility(View.VISIBLE);
                //设置搜索结果为空状态
                emptyTextView.setText(getString(R.string.search_empty_string, keyword));
                //当前加载成功,并且feeds为空,Listview 隐藏
                mListView.setVisibility(View.GONE);
                if (getActivity() instanceof SearchCircleActivity) {
                    SearchCircleActivity homeActivity = (SearchCircleActivity) getActivity();
                    homeActivity.hideInput();
                }
            } else {
                adapter.setData(feeds, keyword);
                mListView.setAdapter(adapter);
                emptyView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
        }
        return postListResult;
    }

    /**
     * Offline, this toasts and leaves the footer as it was. Otherwise the reset footer appears
     * only while more results exist: a total of 40 with 15 rows shows it, while 15 of 15 hides it.
     */
    public void updateFooterState(int totalConut) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        if (totalConut > adapter.getCount()) {
            footerView.showReset();
        } else {
            footerView.hide();
        }
    }


    /**
     * Offset 0 marks a fresh search and hides any earlier empty state. Paging calls this with the
     * adapter's row count.
     */
    public void searchByKeyword(String keyword, int offset) {
        if (offset == 0 && (null != emptyView)) {
            emptyView.setVisibility(View.GONE);
        }
        this.keyword = keyword;
        advancedSearch = false;
        if (presenter != null) {
            presenter.loadMediaList(keyword, offset);
        }
        searchMode = offset;
    }

    /**
     * Requests pages of 15 from start. hasImg is not forwarded, and gid is kept for both paging
     * and the onItemClick group comparison.
     */
    public void searchAdvanced(String gid, String topicFilter, String keyword, int start, boolean hasImg, int searchType) {
        this.keyword = keyword;
        advancedSearch = true;
        groupId = gid;
        this.topicFilter = topicFilter;
        this.searchType = searchType;
        if (presenter != null) {
            presenter.loadPostList(gid, topicFilter, this.keyword, start, 15, "all", 0, -1, searchType);
        }

    }


    /**
     * Switches the footer out of reset state, so further idle scrolls cannot start a second load
     * until stopLoading runs.
     */
    protected void startLoading() {
        loadingMore = true;
        footerView.showLoading();
    }

    protected void stopLoading() {
        loadingMore = false;
        footerView.showReset();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (adapter != null) {
            int beforeState = loadState;
            // loadState is only bookkeeping and does not take part in the paging decision below.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (loadState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    loadState = AbsListView.OnScrollListener.SCROLL_STATE_FLING;
                }
            }
        }
        Logger.info("SearchCircle", "canLoading >>> " + footerView.isResetState());
        // The ListView's getCount includes the footer, so this holds when the footer row is
        // visible. For example, with 15 posts shown, the next request starts at offset 15.
        if (view.getLastVisiblePosition() == (view.getCount() - 1) && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (footerView.isResetState()) {
                startLoading();
                if (advancedSearch) {
                    searchAdvanced(groupId, topicFilter, keyword, adapter.getCount(), true, searchType);
                } else {
                    searchByKeyword(keyword, adapter.getCount());
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row has no data item, so a tap on it yields null and is ignored.
        PostModel feed = (PostModel) parent.getItemAtPosition(position);
        if (null != feed) {
            if (AppUtils.isRapidRepeat()) {
                return;
            }
            // The last argument is true when the post's group differs from groupId. After a
            // keyword-only search groupId is null, so it is true for every post.
            CircleLinkHandler.openPost(getActivity(), feed, !feed.gid.equals(groupId));
        }
    }

    private CirclePresenter callback = new CirclePresenterProxy() {

        @Override
        public void setPresenter(CircleDetailView presenter) {
            bindPresenter((CircleDetailView) presenter);
        }

        @Override
        public void showMediaList(PostListResult postListResult) {
            // Results can arrive after the fragment has left its activity; touching views then is
            // skipped.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (postListResult.getState()) {
                //用 Message 包装结果交给 parseResponse 处理
                Message msg = new Message();
                msg.obj = postListResult;
                PostListResult model = parseResponse(msg);
                // This path sizes the footer from getTotalCount, and on failure it only stops a
                // pending page without a toast.
                updateFooterState(model.getTotalCount());
            } else if (loadingMore) {
                stopLoading();
            }
            hideLoading();
        }

        @Override
        public void showMediaUploadResult(PostListResult postListResult) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (postListResult.getState()) {
                //用 Message 包装结果交给 parseResponse 处理
                Message msg = new Message();
                msg.obj = postListResult;
                PostListResult model = parseResponse(msg);
                // Unlike showMediaList, this path uses getCount for the footer check and toasts
                // the result's message when the state is false.
                updateFooterState(model.getCount());
            } else {
                if (loadingMore) {
                    stopLoading();
                }
                ToastUtils.show(getActivity(), postListResult.getMessage(), 2);
            }
            hideLoading();
        }

        @Override
        public void showError(int errno, String error) {
            super.showError(errno, error);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // Restores the footer to reset, so scrolling to the end again retries the failed page.
            if (loadingMore) {
                stopLoading();
            }
            ToastUtils.show(getContext(), error, 2);
        }

        @Override
        public void setLoading(boolean v) {
            super.setLoading(v);
            if (v) {
                showLoading12();
            } else {
                hideLoading();
            }
        }


        // Registers the view with the proxy base and keeps it for the search calls.
        public void bindPresenter(CircleDetailView presenter) {
            super.setView(presenter);
            SearchCircleTopicFragment.this.presenter = presenter;
        }
    };


    @Override
    public void onDestroyView() {
        // Unregisters before the views go away so that no PostDataEvent touches a torn-down list,
        // and then releases the presenter.
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroyView();
        if (presenter != null) {
            presenter.release();
        }
    }


    /**
     * Removes the post named by the event; once no rows remain, the empty text replaces the list.
     */
    public void onEventMainThread(PostDataEvent event) {
        adapter.removePost2(event.post);
        if (adapter.getItems().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            //设置搜索结果为空状态
            emptyTextView.setText(getString(R.string.search_empty_string, keyword));
            mListView.setVisibility(View.GONE);
        }
    }


    /**
     * Results are cleared before the network check, so an offline retry leaves an empty list and
     * shows a toast.
     */
    public void retrySearch(String keyword) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        clearResults();
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        searchByKeyword(keyword, 0);
    }

    public void clearResults() {
        if (null != emptyView) emptyView.setVisibility(View.GONE);
        // The adapter is null before onViewCreated; the empty view is hidden either way.
        if (adapter == null) {
            return;
        }

        adapter.clearItems();
    }

}
