/*
 * Lists a circle's posts of one kind, chosen by the list_type extra: 0 and 1 are topic lists, and
 * 2 is recent visits. onCreate registers on EventBus, then initData builds the list, wires
 * pull-to-refresh, load-more and item clicks, creates the presenter and requests the first page at
 * offset 0. Results come back through getCircleList or getRecentVisitData and failures through
 * onError. Both update the footer, the refresh spinner and the empty view. offset is shared state
 * between the request methods and the callbacks, and it is advanced differently for the two kinds
 * of list.
 */
package com.oblefen.androidclient.circle.activity;

import com.main.world.circle.activity.PostDetailsActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.data.CircleNewestRepository;
import com.oblefen.androidclient.circle.adapter.BrowsePostListAdapter;
import com.oblefen.androidclient.circle.adapter.CircleTopicListAdapter;
import com.main.world.circle.event.CircleRefreshEvent;
import com.oblefen.androidclient.circle.event.PostListRefreshEvent;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.world.circle.model.PostListResult;
import com.oblefen.androidclient.circle.newest.CircleNewestContract;
import com.oblefen.androidclient.circle.newest.CircleNewestPresenter;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.view.FloatingActionListViewExtensionFooter;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.common.view.pinnedlistview.PinnedHeaderListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.concurrent.TimeUnit;

public class PostMainMoreListActivity extends BaseActivity implements CircleNewestContract.CircleNewestContractView{

    /**
     * Set by initListView; this class uses a floating-action footer list and the history subclass
     * uses a pinned-header one.
     */
    ListView listView;
    CircleTopicListAdapter topicAdapter;
    BrowsePostListAdapter browseAdapter;
    AutoScrollBackLayout scrollBackLayout;
    CircleNewestContract.CircleNewestContractPresenter presenter;
    private String groupId;
    @BindView(R.id.empty_text)
    TextView mEmptyTextView;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Chooses the title, the adapter used on click and the presenter call; 2 means recent visits.
     */
    private int listType = 0;

    /**
     * Start row of the last request. Recent visits step it by pageSize; topic lists set it to the
     * adapter's row count.
     */
    int offset = 0;
    int pageSize = 15;

    public static void launch(Context context, int list_type, String gid) {
        Intent intent = new Intent(context, PostMainMoreListActivity.class);
        intent.putExtra("list_type", list_type);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);

        initData();
        setupTitle();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_post_main_more_list;
    }

    private void initData() {
        if (getIntent() != null) {
            listType = getIntent().getIntExtra("list_type", 0);
            groupId = getIntent().getStringExtra("gid");
        }

        // Must run before the lines below, which all use listView.
        initListView();

        mRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                refreshList();
            }
        });

        // Only these two list classes have a footer, so other list types get no load-more.
        if(listView instanceof PinnedHeaderListViewExtensionFooter){
            ((PinnedHeaderListViewExtensionFooter)listView).setState(ListViewExtensionFooter.FooterState.HIDE);
            ((PinnedHeaderListViewExtensionFooter) listView).setOnListViewLoadMoreListener(()-> {
                    loadMore();
            });
        }else if(listView instanceof FloatingActionListViewExtensionFooter){
            ((FloatingActionListViewExtensionFooter)listView).setState(ListViewExtensionFooter.FooterState.HIDE);
            ((FloatingActionListViewExtensionFooter) listView).setOnListViewLoadMoreListener(()-> {
                loadMore();
            });
        }

        // Clicks are ignored without a network or within 1000 ms of the last one. The post comes
        // from the adapter matching listType, and level 50 posts open the gallery instead of the
        // details screen.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.show(this, getString(R.string.network_exception), 2);
                return;
            }

            if (ClickUtils.isFastClick(1000L)) {
                return;
            }

            PostModel post;
            if(listType==2){
                post = ((PostModel) browseAdapter.getItem(position));
            }else{
                post = ((PostModel) topicAdapter.getItem(position));
            }
            if (post.level == 50) {
                TopicGalleryActivity.startTopicGalleryActivity(getActivity(), post, false);
            } else {
                PostDetailsActivity.launch(getActivity(), post.gid, post.tid, false);
            }
        });

        // The presenter registers itself through setPresenter
        new CircleNewestPresenter(this, new CircleNewestRepository());
        // The first request always starts at offset 0.
        if(listType==2){
            this.presenter.loadRecentVisit(groupId, offset);
        }else{
            this.presenter.loadCircleList(groupId, listType, offset);
        }
    }

    /**
     * Default list setup, overridden by the history subclass; initData calls it before any
     * listener is wired.
     */
    protected void initListView(){
        topicAdapter = new CircleTopicListAdapter(this,1);
        listView = (FloatingActionListViewExtensionFooter) findViewById(R.id.post_main_more_list);
        listView.setAdapter(topicAdapter);

        scrollBackLayout = (AutoScrollBackLayout) findViewById(R.id.scroll_back_layout);
        scrollBackLayout.init();
    }

    private void setupTitle() {
        // Any other listType leaves the title as it is.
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

        // toolbar_close comes from BaseActivity and is hidden for every list type.
        toolbar_close.setVisibility(View.GONE);
    }

    void refreshList() {
        // Resetting to 0 makes the result callback replace the rows instead of appending to them.
        offset = 0;
        if(listType==2){
            presenter.loadRecentVisit(groupId,offset);
        }else{
            presenter.loadCircleList(groupId, listType, offset);
        }
    }

    /**
     * Recent visits page by a fixed step (offset 0, then 15, then 30). Topic lists resume after
     * the rows already loaded, so 22 loaded rows give offset 22. The footer shows loading until a
     * result or error resets it.
     */
    void loadMore(){
        if(listType==2){
            offset += pageSize;
            presenter.loadRecentVisit(groupId,offset);
        }else{
            offset = topicAdapter.getCount();
            presenter.loadCircleList(groupId,listType,offset);
        }
        setFooterState(ListViewExtensionFooter.FooterState.LOADING);
    }

    void updateEmptyState() {
        // Once the list is empty the refresh layout is set to GONE, and nothing in this class
        // shows it again.
        mEmptyTextView.setVisibility(topicAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        if (topicAdapter.isEmpty()) {
            setFooterState(ListViewExtensionFooter.FooterState.HIDE);
            mRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getCircleList(PostListResult result) {
        hideProgressLoading();

        // At offset 0 this is a fresh load or refresh, so old rows are cleared before the new page
        // is added.
        if(offset==0){
            topicAdapter.clearPosts();
        }

        if (result != null) {
            topicAdapter.addPosts(result.getPosts());
        }

        // Keeps paging while the server total exceeds the loaded rows. A null result hides the
        // footer.
        if(result != null && result.getTotal()>topicAdapter.getCount()){
            setFooterState(ListViewExtensionFooter.FooterState.RESET);
        }else{
            setFooterState(ListViewExtensionFooter.FooterState.HIDE);
        }

        mRefreshLayout.setRefreshing(false);
        updateEmptyState();
    }

    @Override
    public void getRecentVisitData(PostListResult recentVisitData) {

    }

    @Override
    public void onError(int code, String msg) {
        hideProgressLoading();
        ToastUtils.show(getActivity(), msg);
        mRefreshLayout.setRefreshing(false);
        // Rolls back the step loadMore added so a retry asks for the same page; for example offset
        // 30 returns to 15. Topic lists need no rollback because loadMore recomputes their offset
        // from the row count.
        if (listType == 2 && offset >= pageSize) {
            offset -= pageSize;
        }
        setFooterState(ListViewExtensionFooter.FooterState.RESET);
        updateEmptyState();
    }

    @Override
    public void setPresenter(CircleNewestContract.CircleNewestContractPresenter presenter) {
        // A null presenter is ignored, keeping any earlier one.
        if (null != presenter) {
            this.presenter = presenter;
        }
    }

    /**
     * Does nothing for list types without a footer.
     */
    protected void setFooterState(ListViewExtensionFooter.FooterState state){
        if(listView instanceof PinnedHeaderListViewExtensionFooter){
            ((PinnedHeaderListViewExtensionFooter)listView).setState(state);
        }else if(listView instanceof FloatingActionListViewExtensionFooter){
            ((FloatingActionListViewExtensionFooter)listView).setState(state);
        }
    }

    public void onEventMainThread(PostListRefreshEvent event) {
        // Reloads from the first page straight away.
        refreshList();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before unregistering from the bus.
        this.presenter.destroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(CircleRefreshEvent event) {
        // Unlike PostListRefreshEvent, this event does not call refreshList directly; refreshList
        // is the callback given to the chain built here with a 2-second value.
        rx.b_2.b(2L, TimeUnit.SECONDS).a(rx.a.b.a_2.a())
                .d(tick -> refreshList());
    }
}
