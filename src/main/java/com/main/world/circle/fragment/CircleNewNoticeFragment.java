/*
 * Lists the notices of one group, gid, in a paged list with pull-to-refresh, an empty view and a
 * load-more footer. Requests go to the NoticePresenter from createPresenter, with the current
 * loadedCount as the offset and 20 notices per page. Each answer comes back through
 * onCircleItemUpdate, which clears or appends rows and sets the footer. Bus events, a pager index
 * change, a group switch and a post event all restart from offset zero. A click stores the clicked
 * notice, then opens an activity or asks detailPresenter for the post; NewNoticePresenterCallback
 * handles that answer using selectedNotice.
 */
package com.main.world.circle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.component.base.MVP.MVPBaseFragment;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.component.base.MVP.SimpleResponse;
import com.main.common.component.base.Reloadable;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.world.circle.activity.CircleNotDealActivity;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.circle.adapter.CircleNewNoticeListAdapter;
import com.main.world.circle.event.CircleCountEvent;
import com.main.world.circle.event.CircleNoticeChangeEvent;
import com.main.world.circle.event.CircleNoticeHandledEvent;
import com.main.world.circle.event.PostEvent;
import com.main.world.circle.model.CircleNewNoticeListModel;
import com.main.world.circle.model.CircleNewNoticeModel;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenter;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.main.world.circle.mvp.presenter.NoticePresenter;
import com.main.world.circle.mvp.view.CircleItemView;
import com.main.world.circle.mvp.view.CircleMemberOperationView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.message.event.PositionEvent;
import com.main.world.message.model.IndexListener;
import com.common.log.Logger;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

public class CircleNewNoticeFragment extends MVPBaseFragment implements AdapterView.OnItemClickListener, Reloadable, CircleItemView, CircleMemberOperationView, IndexListener {
    public static final String TAG = "CircleNewNoticeFragment";
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.new_notice_type_list)
    ListViewExtensionFooter mListView;
    @BindView(R.id.pull_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;
    /**
     * emptyLayout is inflated once; emptyView points to it only while it is attached to the root,
     * and is null otherwise.
     */
    View emptyView;
    ImageView emptyImage;
    TextView emptyText;
    View emptyLayout;
    @BindView(R.id.root_content)
    ViewGroup mRootLayout;
    /**
     * The proxy assigns detailPresenter when CirclePresenter2 is built in onActivityCreated.
     */
    CirclePresenter presenterView = new NewNoticePresenterCallback(this);
    CircleDetailView detailPresenter;
    private CircleNewNoticeListAdapter adapter;
    private String gid;
    private boolean firstLoad = true;
    /**
     * loadedCount is the row count after the last result and serves as the offset of the next
     * request; totalCount is the server's total.
     */
    private int loadedCount;
    private int totalCount;
    /**
     * selectedPosition and selectedNotice hold the last clicked row for the later deal and
     * post-detail callbacks.
     */
    private int selectedPosition;
    CircleNewNoticeModel selectedNotice;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    public static CircleNewNoticeFragment newInstance(String gid) {
        CircleNewNoticeFragment fragment = new CircleNewNoticeFragment();
        Bundle args = new Bundle();
        args.putString("gid", gid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        // Needs the arguments bundle that newInstance sets; without it, getArguments returns null.
        gid = getArguments().getString("gid");
        this.adapter = new CircleNewNoticeListAdapter(getActivity());
        mListView.setAdapter(adapter);
        initEmptyView();
        initListeners();

        autoScrollBackLayout.start();

        new CirclePresenter2(presenterView, new CircleDataSourceImpl(getContext()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // detailPresenter is set only once the presenter is attached, so it may still be null
        // here.
        if (detailPresenter != null) {
            detailPresenter.release();
        }
    }

    public void onEventMainThread(CircleNoticeChangeEvent event) {
        Logger.info(TAG, "--消息推送，社区通知或者社区@通知数发生变化--");
        refreshNotices(gid);
    }

    public void onEventMainThread(CircleNoticeHandledEvent event) {
        Logger.info(TAG, "--处理某个社区通知成功--");
        refreshNotices(this.gid);
    }


    public void refreshNotices(String gid) {
        // Resets the offset so the request starts at the first notice; loadMoreNotices keeps
        // loadedCount instead, to fetch the next 20.
        loadedCount = 0;
        if (null != presenter) {
            ((NoticePresenter) presenter).getNotices(gid, 2, 1, "", loadedCount, 20);
        }
    }

    public void loadMoreNotices() {
        // The footer shows loading until a result that carries notices sets it to RESET or HIDE.
        mListView.setState(ListLoadState.LOADING);
        ((NoticePresenter) presenter).getNotices(gid, 2, 1, "", loadedCount, 20);
    }

    private void initEmptyView() {
        emptyLayout = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_layout, null);
        emptyImage = (ImageView) emptyLayout.findViewById(R.id.img);
        emptyText = (TextView) emptyLayout.findViewById(R.id.text);
        emptyText.setText(R.string.message_no_at);
        emptyImage.setImageResource(R.drawable.ic_chat_empty);
    }

    private void initListeners() {
        mListView.setOnItemClickListener(this);
        mListView.setState(ListLoadState.HIDE);
        mListView.setOnListViewLoadMoreListener(this::onLoadMore);
        mPullToRefreshLayout.setOnRefreshHandler(new NewNoticeRefreshHandler(this));
        // The progress indicator appears only when a network is available; otherwise refreshList
        // shows the network error instead of loading.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showProgress();
        }
        refreshList(null);
    }

    private void onLoadMore() {
        loadMoreNotices();
    }

    public void switchGroup(String gid) {
        this.gid = gid;
        refreshList(mPullToRefreshLayout);
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    protected NoticePresenter newPresenter() {
        return new NoticePresenter(this.getActivity());
    }

    @Override
    public void onCircleItemUpdate(CircleNewNoticeListModel kv, int page) {
        // A count of 0 shows the empty view; anything else, including a null result, removes it.
        if (kv != null && kv.count == 0) {
            showEmptyView(mRootLayout);
        } else {
            hideEmptyView(mRootLayout);
        }
        // Page 0 clears the old rows first, so a refresh replaces the list, while other pages
        // append to it.
        if (page == 0) {
            this.adapter.clear();
        }
        if (kv != null && kv.getNotices() != null) {
            this.adapter.addItems(kv.getNotices());
            // For example, with a total of 45, the first result gives 20 rows, so loadedCount is
            // 20, which is below 45, and the footer is reset for more; once 45 rows are loaded, it
            // is hidden.
            loadedCount = adapter.getCount();
            totalCount = kv.count;
            if (loadedCount < totalCount) {
                mListView.setState(ListLoadState.RESET);
            } else {
                mListView.setState(ListLoadState.HIDE);
            }
        }
        // Progress and the refresh spinner stop for every result, even a null one, and the count
        // and position events are posted each time.
        hideProgress();
        mPullToRefreshLayout.setRefreshing(false);
        EventBus.getDefault().post(CircleCountEvent.create(0));
        PositionEvent.postPosition(24);
        PositionEvent.postPosition(23);
    }

    @Override
    public void showMessage(String message) {
        mPullToRefreshLayout.setRefreshing(false);
        ToastUtils.show(getActivity(), message, 2);
    }

    @Override
    public void onDealSuccess(SimpleResponse response) {
        // Marks the row stored by the last click, so a deal result that arrives after a newer
        // click marks that newer row.
        adapter.markRead(selectedPosition);
    }

    @Override
    public void onDealFail(SimpleResponse response) {
        ToastUtils.show(getActivity(), response.getMessage(), 2);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Without a network, nothing is stored and nothing opens.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        selectedNotice = (CircleNewNoticeModel) adapter.getData().get(position);
        selectedPosition = position;
        if (this.selectedNotice == null) {
            return;
        }
        // The row's view type chooses the target, and types other than 1, 2 and 3 do nothing. In
        // type 2, categories 31 and 32 open PostMainActivity for the notice's gid, and other
        // categories open CircleNotDealActivity, as type 1 does.
        switch (adapter.getItemViewType(position)) {
            case 1:
                CircleNotDealActivity.launch(getActivity(), selectedNotice);
                break;
            case 2:
                if (selectedNotice.category == 31 || selectedNotice.category == 32) {
                    PostMainActivity.launch(getActivity(), selectedNotice.gid, null, PostMainActivity.FLAG_FROM_NOTICE);
                } else {
                    CircleNotDealActivity.launch(getActivity(), selectedNotice);
                }
                break;
            case 3:
                // Type 3 asks for the post first; NewNoticePresenterCallback opens it, and marks
                // the notice read, only if the load succeeds.
                detailPresenter.loadPostDetail(selectedNotice.gid, selectedNotice.bodyData.tid);
                break;
        }
    }

    public void refreshList(View view) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            if (mPullToRefreshLayout != null) {
                mPullToRefreshLayout.setRefreshing(false);
            }
        } else {
            // Hides the footer until the new result sets its state again.
            mListView.setState(ListLoadState.HIDE);
            refreshNotices(this.gid);
        }
    }

    public void showEmptyView(ViewGroup parent) {
        // Adds the empty view only once; repeated calls while it is shown change nothing.
        if (emptyView == null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            emptyView = emptyLayout;
            parent.addView(emptyView, lp);
        }
    }

    public void hideEmptyView(ViewGroup parent) {
        if (emptyView != null) {
            parent.removeView(emptyView);
            emptyView = null;
        }
    }


    @Override
    public void refresh() {
        // A reload request only scrolls the list back to the top; it does not fetch notices.
        ListScrollUtils.scrollListToTop(mListView);
    }

    @Override
    public void onIndexChanged(int index) {
        // The first call always refreshes, whatever the index; later calls refresh only for an
        // index above 0. For example, index 0 first refreshes, a later index 0 does nothing, and
        // index 2 refreshes.
        if (firstLoad || index > 0) {
            refreshNotices(gid);
            firstLoad = false;
        }
    }

    public void onEventMainThread(PostEvent event) {
        // The reload waits 300 ms and is posted on the refresh layout.
        mPullToRefreshLayout.postDelayed(CircleNewNoticeFragment.this::refreshDelayed, 300);
    }

    private void refreshDelayed() {
        // The activity may be gone by the time the delayed call runs, so the list reloads only
        // while the activity is alive.
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            refreshList(null);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_circle_new_notice;
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }
}
