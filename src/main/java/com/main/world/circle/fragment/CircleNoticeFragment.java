/*
 * Lists circle notices page by page and opens a post when a row is tapped. refreshList sets the
 * offset to 0 and calls loadMore, which calls requestPage and then presenter.loadPostList. The
 * result comes back through viewCallback.showPostList into handleResult, which appends the rows
 * and sets the offset to the row count. Scrolling to the bottom while the footer is showing
 * requests the next page. The loading flag stops requests from overlapping, and EventBus is
 * registered in onActivityCreated and unregistered in onDestroy.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.component.base.MVP.SimpleResponse;
import com.main.common.component.base.Reloadable;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.CommonFooterView;
import com.main.partner.job.adapter.TopicReplyAdapter;
import com.main.world.circle.activity.CircleNoticeActivity;
import com.main.world.circle.activity.PostDetailsActivity;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.circle.adapter.CircleAtAdapter;
import com.main.world.circle.adapter.CircleReplyAdapter;
import com.main.world.circle.event.CircleCountEvent;
import com.main.world.circle.event.CircleNoticeChangeEvent;
import com.main.world.circle.event.NoticeChangedEvent;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.CircleNoticeListModel;
import com.main.world.circle.model.CircleNoticeModel;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenter;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.data.CircleDataSourceProxy;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.main.world.message.event.PositionEvent;
import com.main.world.message.model.IndexListener;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

public class CircleNoticeFragment extends BaseFragment implements View.OnClickListener, Reloadable, IndexListener {
    String type = "1";
    int mode = 0;
    private String groupId;
    private boolean loading;
    CommonFooterView footerView;
    @BindView(R.id.root_layout)
    ViewGroup mRootLayout;
    View emptyView;
    @BindView(R.id.notice_type_list)
    ListView mListView;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;
    /**
     * Message code 256 reloads from the start, 157 reports a failure and stops the pull spinner,
     * and 117 opens PostMainActivity for the CircleModel carried in obj.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 256:
                    refreshList();
                    break;
                case 157:
                    onLoadFailed();
                    mPullToRefreshLayout.finishRefresh();
                    break;
                case 117:
                    CircleModel model = (CircleModel) msg.obj;
                    PostMainActivity.launch(getActivity(), model.gid);
                    break;
            }
        }
    };
    /**
     * Receives presenter results and keeps the presenter in the presenter field through
     * setPresenter and setView.
     */
    private CirclePresenter viewCallback = new CirclePresenterProxy() {

        @Override
        public void setPresenter(CircleDetailView presenter) {
            setView((CircleDetailView) presenter);
        }

        @Override
        public void showPostList(CircleNoticeListModel model) {
            // Results that arrive after the activity is finishing are dropped.
            if (getActivity() == null || getActivity().isFinishing()) return;
            mPullToRefreshLayout.finishRefresh();
            if (model.isSuccess()) {
                handleResult(model);
                if (type.equals("4") && getActivity() instanceof CircleNoticeActivity) {
                    ((CircleNoticeActivity) getActivity()).setMenuEnable(mode);
                }
                EventBus.getDefault().post(CircleCountEvent.create(0));
                PositionEvent.postPosition(24);
            } else {
                // A failed response clears loading here because handleResult, which normally
                // clears it, is skipped.
                loading = false;
                ToastUtils.show(getActivity(), model.getErrorMessage());
            }
        }

        @Override
        public void showCircleInfo(SimpleResponse response) {
            super.showCircleInfo(response);
            // This is the response to loadCircleInfo from a row tap, so clickedPosition identifies
            // the row to mark as read.
            adapter.markAsRead(clickedPosition);
        }

        @Override
        public void showError(int code, String error) {
            super.showError(code, error);
            // loading is reset before the activity check so that later requests are not blocked.
            loading = false;
            if (getActivity() == null || getActivity().isFinishing()) return;
            mPullToRefreshLayout.finishRefresh();
            ToastUtils.show(getContext(), error, 2);
        }

        @Override
        public void setView(CircleDetailView view) {
            super.setView(view);
            presenter = view;
        }

        @Override
        public void setLoading(boolean loading) {
            super.setLoading(loading);
            if (loading) {
                showLoading();
            } else {
                hideLoading();
            }
        }
    };
    CircleDetailView presenter;
    CircleAtAdapter adapter;
    CircleNoticeModel selectedItem;
    private int offset;
    int clickedPosition;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CircleNoticeModel model = (CircleNoticeModel) adapter.getItem(position);
            // The position and model are kept for the read-mark callback and for
            // NoticeChangedEvent.
            clickedPosition = position;
            selectedItem = model;
            if (!model.isRead) {
                presenter.loadCircleInfo(1, model.noticeId);
            }
            // The detail page opens at once and does not wait for the read request.
            openDetail(model);
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle datas = getArguments();
        // The fragment needs an arguments bundle, and type must be numeric because requestPage
        // parses it as an int.
        type = datas.getString("type", "1");
        groupId = datas.getString("gid");
        initEmptyView();
        initAdapter();
    }

    private View emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;

    private void initEmptyView() {
        // The empty layout is inflated once without a parent and is reused by showEmptyView.
        emptyLayout = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_layout, null);
        emptyImage = (ImageView) emptyLayout.findViewById(R.id.img);
        emptyText = (TextView) emptyLayout.findViewById(R.id.text);
        if (type.equals("1")) {
            emptyText.setText(R.string.message_no_at);
        } else {
            emptyText.setText(R.string.message_no_affairs);
        }
        emptyImage.setImageResource(R.drawable.ic_chat_empty);
        mListView.setSelector(R.drawable.common_item_click_black_selector);
        mPullToRefreshLayout.setOnRefreshListener(this::onRefresh);
        // the presenter hands itself back to the fragment through setPresenter
        new CirclePresenter2(viewCallback, new CircleDataSourceProxy(new CircleDataSourceImpl(getContext())));
    }

    private void onRefresh() {
        reloadData();
    }

    private void initAdapter() {
        if (type.equals("8")) {
            adapter = new TopicReplyAdapter(getActivity());
        } else {
            adapter = new CircleReplyAdapter(getActivity());
        }
        footerView = new CommonFooterView(getActivity());
        // The footer is added before setAdapter, which older ListView versions require. It starts
        // hidden, and isShowing is what allows scroll-triggered paging.
        mListView.addFooterView(footerView, null, false);
        footerView.hide();
        mListView.setOnItemClickListener(itemClickListener);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so this fires when the list is scrolled fully to
                // the end and at rest.
                if (view.getLastVisiblePosition() == view.getCount() - 1
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (!footerView.isShowing()) {
                        return;
                    }
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        loadMore();
                    } else {
                        ToastUtils.showNetworkError(getActivity());
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * The int argument is stored as mode, not as type, and the list reloads from the first page.
     */
    public void setGroupAndType(String groupId, int type) {
        this.groupId = groupId;
        this.mode = type;
        reloadData();
    }


    private void handleResult(CircleNoticeListModel model) {
        loading = false;
        // An offset of 0 means a fresh load, so old rows are discarded.
        if (offset == 0) {
            adapter.clear();
        }
        adapter.addItems(model.items);
        // Example: if the total is 45, pages of 20, 20 and 5 move offset to 20, 40 and 45, and the
        // footer hides on the third page.
        offset = adapter.getCount();
        updateFooter(model);
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0) {
            showEmptyView(mRootLayout);
        } else {
            hideEmptyView(mRootLayout);
        }
    }

    public void openDetail(CircleNoticeModel model) {
        if (model == null) return;
        String view = String.valueOf(model.viewType);
        if (view.equals("1")) {
            PostDetailsActivity.launch(getActivity(), model);
        } else if (view.equals("8")) {
        }
    }

    final void refreshList() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        if (!loading) {
            // A refresh asked for while a request is in flight is ignored and does not restart it.
            offset = 0;
            loadMore();
        }
    }

    final void loadMore() {
        if (!loading) {
            loading = true;
            // The footer spinner is shown only for later pages, because the pull-to-refresh
            // spinner covers the first one.
            if (mListView.getFooterViewsCount() != 0 && offset != 0) {
                footerView.showLoading();
            }
            requestPage();
        }
    }

    final void onLoadFailed() {
        loading = false;
        if (getActivity() == null) return;
        if (offset == 0) {
            ToastUtils.showResource(getActivity(), R.string.message_notice_load_more_lost, 2);
        } else {
            ToastUtils.showResource(getActivity(), R.string.message_notice_load_more_lost, 2);
            // On a failed later page the footer is hidden, which also disables further scroll
            // paging until the next successful load.
            footerView.hide();
        }
    }

    private void updateFooter(CircleNoticeListModel result) {
        // This compares the updated offset with the server's total count, result.count.
        if (offset < result.count) {
            footerView.showReset();
        } else if (mListView.getFooterViewsCount() > 0) {
            footerView.hide();
        }
    }

    private void requestPage() {
        presenter.loadPostList(offset, Integer.parseInt(type), groupId, mode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.footView:
                loadMore();
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.message_at_layout;
    }


    /**
     * EventBus calls this on the main thread. Only in mode 1 is the last tapped notice removed
     * from the list.
     */
    public void onEventMainThread(NoticeChangedEvent event) {
        if (event == null) return;
        if (selectedItem == null) return;
        if (mode == 1) {
            adapter.getData().remove(selectedItem);
            adapter.notifyDataSetChanged();
            if (adapter.getCount() == 0) {
                showEmptyView(mRootLayout);
            } else {
                hideEmptyView(mRootLayout);
            }
        }
        // The sticky event is removed so it is not delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(event);
    }


    public void reloadData() {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if(!NetworkUtils.isNetworkAvailable(getActivity())){
            ToastUtils.showNetworkError(getActivity());
            // The spinner stop is posted rather than called directly, so it runs after the current
            // refresh callback returns.
            handler.post(() -> stopRefresh());
        }else{
            refreshList();
            // For type "4" the activity's own notice list is refreshed as well.
            if (getActivity() instanceof CircleNoticeActivity && "4".equals(type)) {
                ((CircleNoticeActivity) getActivity()).requestCircleNoticeList();
            }
        }
    }

    private void stopRefresh() {
        mPullToRefreshLayout.finishRefresh();
    }

    public void showEmptyView(ViewGroup root) {
        // A non-null emptyView means the empty layout is already attached, which keeps it from
        // being added twice.
        if (emptyView == null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            emptyView = emptyLayout;
            root.addView(emptyView, params);
        }
    }

    public void hideEmptyView(ViewGroup root) {
        if (emptyView != null) {
            root.removeView(emptyView);
            // Only the reference is cleared, and emptyLayout stays available for the next
            // showEmptyView call.
            emptyView = null;
        }
    }


    @Override
    public void refresh() {
        ListScrollUtils.scrollListToTop(mListView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter = null;
        }
        // Listeners are told which group's notices may have changed before this fragment
        // unregisters.
        EventBus.getDefault().post(new CircleNoticeChangeEvent(groupId));
        EventBus.getDefault().unregister(this);
    }


    private boolean firstLoad = true;

    @Override
    public void onIndexChanged(int index) {
        // The first call always loads. After that, index 0 is ignored and any positive index
        // reloads.
        if (firstLoad || index > 0) {
            refreshList();
            firstLoad = false;
        }
    }
}
