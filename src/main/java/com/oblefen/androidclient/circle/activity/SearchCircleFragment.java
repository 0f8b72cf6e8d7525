/*
 * Shows paged circle search results in a list with a load-more footer and a join or quit action on
 * each row. search stores the keyword, start offset and category, and requestSearch asks
 * CircleSearchLoader for 20 items. One shared callback renders results, treating offset 0 as a
 * fresh list, and also handles follow results. Scrolling to the last row while the footer is in
 * its reset state requests the next batch, using the current item count as the offset. Join and
 * quit record the row in pendingPosition before calling the loader, so the follow callback knows
 * which row to update.
 */
package com.oblefen.androidclient.circle.activity;

import com.main.world.circle.activity.PostMainActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.api.BaseRepliesCallback;
import com.oblefen.androidclient.circle.api.CircleSearchLoader;
import com.main.world.circle.adapter.CircleSearchAdapter;
import com.oblefen.androidclient.circle.event.CircleFollowChangedEvent;
import com.oblefen.androidclient.circle.event.CircleRefreshEvent5;
import com.oblefen.androidclient.circle.model.CircleFilterModel;
import com.oblefen.androidclient.circle.model.CircleModel;
import com.oblefen.androidclient.circle.model.FollowResult;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.CommonFooterView;
import com.main.world.legend.view.AutoScrollBackLayout;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * 圈子搜索结果
 */
public class SearchCircleFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(android.R.id.list)
    ListView mListView;
    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.text)
    TextView emptyTextView;

    private int scrollState = SCROLL_STATE_IDLE;

    private CircleSearchAdapter adapter;
    private CommonFooterView footerView;


    /**
     * Holds a start offset counted in items, not a page index: 0 for a new search, then the
     * adapter's data size, for example 20 after one full batch.
     */
    int page = 0;
    private String keyword;
    private String categoryId;


    private CircleSearchLoader circleLoader;
    /**
     * Stays -1 while no follow request is pending; the follow callback resets it after every
     * result.
     */
    private int pendingPosition = -1;// 加入的Q
    /**
     * Set when a row is clicked, so refreshJoinState can tell whether any row was opened.
     */
    private View joinView = null;
    private int selectedPosition = 0;

    public static SearchCircleFragment newInstance(String keyword) {
        SearchCircleFragment fragment = new SearchCircleFragment();
        Bundle args = new Bundle();
        // onViewCreated reads the keyword back under the same "TAG_KEY" key.
        args.putString("TAG_KEY", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_search_circle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroy, which covers both onEventMainThread
        // handlers.
        EventBusHelper.register(this);
        adapter = new CircleSearchAdapter(getActivity());
        mListView.setDividerHeight(0);
        adapter.setOnItemActionListener(new CircleSearchAdapter.OnItemActionListener() {
            @Override
            public void onJoinClick(int position, boolean isJoin, String gid) {
                // Both positions are set before the loader call, so the follow callback updates
                // the tapped row.
                pendingPosition = position;

                selectedPosition = position;
                if (isJoin) {
                    joinCircle(gid);
                } else {
                    quitCircle(gid);
                }
            }
        });

        initFooter();
        mListView.setAdapter(adapter);
        // search, requestSearch, joinCircle and quitCircle all use this loader, so they can only
        // run after onViewCreated.
        circleLoader = new CircleSearchLoader(callback);

        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        autoScrollBackLayout.init();

        if (getArguments() != null) {
            keyword = getArguments().getString("TAG_KEY");
        }
    }

    void initFooter() {
        footerView = new CommonFooterView(getActivity());
        footerView.setBackgroundResource(R.drawable.friend_circle_normal_background_color);
        // Added as a non-selectable footer and kept hidden until a result total is larger than the
        // number of loaded items.
        mListView.addFooterView(footerView, null, false);
        footerView.hideFooter();
    }


    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(CircleFollowChangedEvent event) {
        if (event != null) {
            CircleModel circleMode = event.circleModel;
            if (adapter != null) {
                // The adapter matches and updates the changed circle in the list.
                adapter.updateItem(circleMode);
            }
        }
    }

    public void onEventMainThread(CircleRefreshEvent5 event) {
        if (event != null) {
            // Any refresh event restarts from offset 0 with the stored keyword and category.
            page = 0;
            requestSearch();
        }

    }

    public void reloadSearch(String keyword) {
        // Returns at once if the view has not been created yet.
        if (adapter == null) {
            return;
        }
        adapter.clear();

        // When offline the list is left empty and only an error is shown; otherwise the search
        // runs with no category.
        if (!NetworkUtils.isConnected(getActivity())) {
            ToastUtils.showNetworkError(getActivity());

        } else {
            search(keyword, 0, "");
        }
    }

    public void updateFooterState(int totalItems) {
        // Compares the server total with the loaded rows: a total of 45 with 20 loaded leaves the
        // footer in reset state so more can load, while 20 of 20 hides it.
        if (totalItems > adapter.getCount()) {
            footerView.showResetState();
        } else {
            footerView.hideFooter();
        }
    }

    public void search(String keyword, int page, String cateId) {
        this.categoryId = cateId;
        this.keyword = keyword;
        this.page = page;
        requestSearch();
    }

    public void requestSearch() {
        // Only a first batch clears the empty view and shows the full-screen progress; later
        // batches rely on the footer.
        if (page == 0) {
            emptyView.setVisibility(View.GONE);
            showProgressLoading();
        }
        circleLoader.loadSearch(keyword, 20, page, categoryId);
    }

    protected void showFooterLoading() {
        footerView.showLoading();
    }

    protected void hideFooterLoading() {
        // Reset state is what onScrollStateChanged takes as more data being available;
        // updateFooterState then decides whether the footer stays.
        footerView.showResetState();
    }

    public void joinCircle(String gid) {
        circleLoader.follow(gid, false);
    }

    public void quitCircle(String gid) {
        circleLoader.follow(gid, true);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (null != adapter) {
            if (this.scrollState != SCROLL_STATE_TOUCH_SCROLL) {
            }
            if (scrollState == SCROLL_STATE_IDLE && this.scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                this.scrollState = SCROLL_STATE_FLING;
            }
        }
        // The footer counts in getCount, so with 20 rows plus the footer the count is 21 and the
        // last visible position must be 20.
        boolean lastItem = view.getLastVisiblePosition() == view.getCount() - 1;
        if (lastItem && scrollState == SCROLL_STATE_IDLE) {
            // A footer that is loading or hidden is not in reset state, so repeated idle scrolls
            // send no duplicate request and stop once all rows are loaded.
            if (footerView.isResetState()) {
                showFooterLoading();
                // The next offset is the number of rows already held.
                search(keyword, adapter.getData().size(), categoryId);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row and its join view are remembered before opening the circle, so refreshJoinState
        // can update them later.
        if (NetworkUtils3.isNetworkAvailable(getActivity())) {
            CircleModel item = (CircleModel) adapter.getData().get(position);
            selectedPosition = position;
            joinView = view.findViewById(R.id.itemOfsearchCircleResult_joinQ);
            PostMainActivity.launch(getActivity(), item.isVerified(), item.getGid());
        } else {
            ToastUtils.showNetworkError(getActivity());
        }

    }

    public void refreshJoinState() {
        // Acts only after a row has been clicked: it shows that row's join view again and saves
        // the item with verified set to false.
        if (joinView != null) {
            joinView.setVisibility(View.VISIBLE);
            CircleModel circleMode = (CircleModel) adapter.getItem(selectedPosition);
            circleMode.setVerified(false);
            adapter.updateItem(circleMode);
        }
    }


    private BaseRepliesCallback callback = new BaseRepliesCallback() {
        @Override
        public void onFollowResult(boolean isFollow, FollowResult result) {
            // Results that arrive after the host activity is gone or finishing are dropped.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (result.isSuccess()) {
                if (isFollow) {
                    // 入圈或者申请加圈
                    boolean isCircle = result.getJoinState() == 3;
                    adapter.setJoinState(pendingPosition, isCircle);
                    if (isCircle) {
                        EventBus.getDefault().postSticky(new CircleFollowChangedEvent());
                    }
                } else {
                    // A quit that succeeds always unmarks the row and posts the sticky change
                    // event.
                    adapter.setJoinState(pendingPosition, false);
                    EventBus.getDefault().postSticky(new CircleFollowChangedEvent());
                }
            }
            // The server message is shown whether or not the request succeeded.
            if (!TextUtils.isEmpty(result.getMessage())) {
                ToastUtils.show(getActivity(), result.getMessage());
            }
            pendingPosition = -1;
        }

        @Override
        public void onSearchResult(CircleFilterModel model) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (model.isSuccess()) {
                // Offset 0 replaces the list, and setting the adapter again puts the list back at
                // its top.
                if (page == 0) {
                    adapter.clear();
                    mListView.setAdapter(adapter);
                }
                adapter.addData(model.getList(), keyword);
                emptyView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
            // A total of 0 shows the empty view naming the keyword and hides the keyboard through
            // the host.
            if (model.getTotal() == 0) { // 处理数据为空时的显示界面
                emptyView.setVisibility(View.VISIBLE);
                emptyTextView.setText(getString(R.string.search_empty_string, keyword));
                mListView.setVisibility(View.GONE);
                if (getActivity() instanceof SearchCircleActivity) {
                    ((SearchCircleActivity) getActivity()).hideInput();
                }
            }

            // The footer is first returned to reset state; updateFooterState then keeps it or
            // hides it based on the total.
            hideFooterLoading();
            updateFooterState(model.getTotal());

            hideProgressLoading();
            // Lets the host show or hide its header now that results exist.
            if (getActivity() instanceof SearchCircleActivity) {
                ((SearchCircleActivity) getActivity()).showHeaderContent();
            }
        }

        @Override
        public void onError(Exception e) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // IO failures show the network error; every other exception shows a generic failure
            // message.
            if (e instanceof IOException) {
                ToastUtils.showNetworkError(getActivity());
            } else {
                ToastUtils.showResource(getActivity(), R.string.request_data_fail, 0);
            }
            hideProgressLoading();
            // The footer is only restored for later batches, since a first batch used the
            // full-screen progress.
            if (page != 0) {
                hideFooterLoading();
            }

        }
    };

}
