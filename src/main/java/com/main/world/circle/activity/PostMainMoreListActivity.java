/*
 * Shows a paged list of posts for a group id in one of three modes chosen by the type passed to
 * launch. initData reads the extras, sets up the list and presenter, and asks for the first page.
 * The presenter answers through getCircleList, getRecentVisitData or onError, which update the
 * adapter, footer and empty text. Pull-to-refresh, the load-more footer, CancelEvent and PostEvent
 * all go back through refreshList or loadMore. These share the offset field, so the order of
 * requests and replies decides which rows are kept.
 */
package com.main.world.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.FloatingActionListViewExtensionFooter;
import com.main.common.view.ListLoadState;
import com.main.common.view.pinnedlistview.PinnedHeaderListViewExtensionFooter;
import com.main.world.circle.adapter.BrowsePostListAdapter;
import com.main.world.circle.adapter.CircleTopicListAdapter;
import com.main.world.circle.event.CancelEvent;
import com.main.world.circle.event.PostEvent;
import com.main.world.circle.model.PostListResult;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.world.circle.newest.CircleListPresenter;
import com.main.world.circle.newest.CircleListPresenterImpl;
import com.main.world.circle.newest.CircleListView;
import com.main.world.circle.request.TopicListApi;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class PostMainMoreListActivity extends BaseActivity implements CircleListView {
    /**
     * Mode 2 uses the recent-visits requests and paging; any other value is passed as the list
     * type to loadCircleList. updateTitle knows titles only for 0, 1 and 2.
     */
    private int listType = 0;
    CircleTopicListAdapter topicAdapter;
    BrowsePostListAdapter browseAdapter;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mRefreshLayout;
    AutoScrollBackLayout scrollBackLayout;
    @BindView(R.id.empty_text)
    TextView mEmptyTextView;
    ListView listView;
    CircleListPresenter presenter;
    private String gid;
    /**
     * Start index of the page being requested. It is 0 for the first load and for every refresh,
     * and getCircleList clears the old rows whenever it is 0.
     */
    int offset = 0;
    int pageSize = 15;

    /**
     * The extras "list_type" and "gid" written here are read back in initData; a missing type
     * falls back to 0.
     */
    public static void launch(Context context, int type, String gid) {
        Intent intent = new Intent(context, PostMainMoreListActivity.class);
        intent.putExtra("list_type", type);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the two onEventMainThread handlers below; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initData();
        updateTitle();
    }

    /**
     * Order matters: the list view must exist before its footer is set up, and the presenter must
     * be set before the first load below uses it.
     */
    private void initData() {
        if (getIntent() != null) {
            listType = getIntent().getIntExtra("list_type", 0);
            gid = getIntent().getStringExtra("gid");
        }
        initListView();
        // Pull-to-refresh restarts the list from offset 0.
        mRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshList();
            }
        });
        // The footer stays hidden until the first reply arrives; scrolling to it then calls
        // loadMore.
        if (listView instanceof PinnedHeaderListViewExtensionFooter) {
            ((PinnedHeaderListViewExtensionFooter) listView).setState(ListLoadState.HIDE);
            ((PinnedHeaderListViewExtensionFooter) listView).setOnListViewLoadMoreListener(this::loadMore);
        } else if (listView instanceof FloatingActionListViewExtensionFooter) {
            ((FloatingActionListViewExtensionFooter) listView).setState(ListLoadState.HIDE);
            ((FloatingActionListViewExtensionFooter) listView).setOnListViewLoadMoreListener(this::loadMore);
        }
        listView.setOnItemClickListener(this::onListItemClick);
        // the presenter hands itself back through setPresenter
        new CircleListPresenterImpl(this, new TopicListApi());
        // First page, requested with offset still 0.
        if (listType == 2) {
            presenter.loadRecentVisits(gid, offset);
        } else {
            presenter.loadCircleList(gid, listType, offset);
        }
        showProgressLoading();
    }

    /**
     * The network check comes first and shows a toast. After that, a click does nothing while
     * AppUtils.isWithinThrottleWindow(1000L) is true. The post comes from the adapter for the
     * current mode. Special-activity posts open the gallery screen; all others open the post
     * details by gid and tid.
     */
    private void onListItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, getString(R.string.network_exception), 2);
            return;
        }
        if (!AppUtils.isWithinThrottleWindow(1000L)) {
            PostModel post;
            if (listType == 2) {
                post = (PostModel) browseAdapter.getItem(i);
            } else {
                post = (PostModel) topicAdapter.getItem(i);
            }
            if (post.isSpecialActivity()) {
                AbsTopicGalleryActivity.startTopicGalleryActivity(getActivity(), post, false);
            } else {
                PostDetailsActivity.launch(getActivity(), post.gid, post.tid, false);
            }
        }
    }

    /**
     * The list view is looked up as a FloatingActionListViewExtensionFooter, so the footer calls
     * take that branch of each instanceof check.
     */
    protected void initListView() {
        topicAdapter = new CircleTopicListAdapter(this, 1);
        listView = (FloatingActionListViewExtensionFooter) findViewById(R.id.post_main_more_list);
        listView.setAdapter(topicAdapter);
        scrollBackLayout = (AutoScrollBackLayout) findViewById(R.id.scroll_back_layout);
        scrollBackLayout.init();
    }

    /**
     * A type other than 0, 1 or 2 leaves the title as it is; the close button is hidden in every
     * case.
     */
    private void updateTitle() {
        switch (listType) {
            case 0:
                setTitle(getString(R.string.post_main_more_star));
                break;
            case 1:
                setTitle(getString(R.string.post_main_more_me_public));
                break;
            case 2:
                setTitle(R.string.post_main_more_lately);
                break;
        }
        toolbarClose.setVisibility(View.GONE);
    }

    /**
     * Resetting offset to 0 makes the next reply replace the rows instead of appending to them.
     */
    void refreshList() {
        offset = 0;
        if (listType == 2) {
            presenter.loadRecentVisits(gid, offset);
        } else {
            presenter.loadCircleList(gid, listType, offset);
        }
    }

    /**
     * The two modes derive the next offset differently. Recent visits step by pageSize (0 → 15 →
     * 30). Other lists use the number of rows already held, so 23 loaded rows give offset 23. The
     * footer shows LOADING until a reply or an error resets it.
     */
    void loadMore() {
        if (listType == 2) {
            offset += pageSize;
            presenter.loadRecentVisits(gid, offset);
        } else {
            offset = topicAdapter.getCount();
            presenter.loadCircleList(gid, listType, offset);
        }
        setFooterState(ListLoadState.LOADING);
    }

    /**
     * The empty text shows only when the topic adapter has no rows; the footer is hidden then, so
     * no load-more can start from an empty list.
     */
    void updateEmptyState() {
        mEmptyTextView.setVisibility(topicAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        if (topicAdapter.isEmpty()) {
            setFooterState(ListLoadState.HIDE);
        }
    }

    /**
     * Rows are cleared only for offset 0, then the new posts are appended. The footer is set to
     * RESET, which allows more loads, only while the total is above the rows held. For example, a
     * total of 40 with 30 held gives RESET, and 40 held gives HIDE. A null result also hides the
     * footer.
     */
    @Override
    public void getCircleList(PostListResult result) {
        hideProgressLoading();
        if (offset == 0) {
            topicAdapter.clearItems();
        }
        if (result != null) {
            topicAdapter.appendItems(result.getPosts());
        }
        if (result != null && result.getTotalCount() > topicAdapter.getCount()) {
            setFooterState(ListLoadState.RESET);
        } else {
            setFooterState(ListLoadState.HIDE);
        }
        mRefreshLayout.setRefreshing(false);
        updateEmptyState();
    }

    /**
     * For recent visits, the pageSize step that loadMore added is undone, so a retry asks for the
     * same page (offset 30 goes back to 15). The footer is reset so the user can try again.
     */
    @Override
    public void onError(int errorCode, String errorMessage) {
        hideProgressLoading();
        ToastUtils.show(getActivity(), errorMessage);
        mRefreshLayout.setRefreshing(false);
        if (listType == 2 && offset >= pageSize) {
            offset -= pageSize;
        }
        setFooterState(ListLoadState.RESET);
        updateEmptyState();
    }

    @Override
    public void getRecentVisitData(PostListResult result) {
        hideProgressLoading();
    }

    @Override
    public void setPresenter(CircleListPresenter presenter) {
        if (presenter != null) {
            this.presenter = presenter;
        }
    }

    /**
     * Only the two footer list types react; a plain ListView is left unchanged.
     */
    protected void setFooterState(ListLoadState state) {
        if (listView instanceof PinnedHeaderListViewExtensionFooter) {
            ((PinnedHeaderListViewExtensionFooter) listView).setState(state);
        } else if (listView instanceof FloatingActionListViewExtensionFooter) {
            ((FloatingActionListViewExtensionFooter) listView).setState(state);
        }
    }

    /**
     * A CancelEvent reloads the list from the first page.
     */
    public void onEventMainThread(CancelEvent event) {
        refreshList();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity stops receiving events.
        presenter.detach();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * After a PostEvent, the list refreshes two seconds later on the main thread.
     */
    public void onEventMainThread(final PostEvent event) {
        Observable.timer(2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDelayedRefresh);
    }

    private void onDelayedRefresh(Long aLong) {
        refreshList();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_post_main_more_list;
    }
}
