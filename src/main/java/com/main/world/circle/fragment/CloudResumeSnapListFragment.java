/*
 * Shows a paged list of resume snapshots fetched through a presenter, with pull-to-refresh,
 * load-more in pages of 20, a header line with the server total, and an empty view. Every request
 * goes through presenter.setRange(offset, count). Results come back through
 * onGetResumeSnapListFinish or onGetResumeSnapListError, and both clear reloadPending and refresh
 * the visibility of the views. The offset field is shared state: when it is zero the next result
 * replaces the list, and otherwise the result is appended and offset moves to the adapter count.
 * EventBus events, registered in onActivityCreated and unregistered in onDestroy, trigger reloads,
 * local removals or closing the host activity.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.partner.job.view.ResumeSnapListView;
import com.main.world.circle.activity.WithdrawActivity;
import com.main.world.circle.adapter.CloudResumeSnapAdapter;
import com.main.world.circle.base.BaseCircleFragment;
import com.main.world.circle.event.ContentEvent;
import com.main.world.circle.event.FinishEvent;
import com.main.world.circle.event.ResumeSnapshotEvent;
import com.main.world.circle.event.SnapshotEvent;
import com.main.world.circle.event.TextPayloadEvent;
import com.main.world.circle.event.ToggleState;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.CircleListModel;
import com.main.world.circle.model.ResumeSnapModel;
import com.main.world.circle.mvp.presenter.ResumeSnapView;
import com.main.world.circle.mvp.presenter2.ResumeSnapPresenter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.message.model.ShareItem;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CloudResumeSnapListFragment extends BaseCircleFragment implements ResumeSnapListView {
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.list_resume_snap)
    ListViewExtensionFooter mListViewEx;
    @BindView(R.id.empty)
    TextView mEmptyView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    CloudResumeSnapAdapter adapter;
    ResumeSnapView presenter;
    /**
     * Holds the total from the last non-empty result, lowered by one for each local removal so the
     * header can be updated without a request.
     */
    int resumeCount;
    TextView headerCountView;

    /**
     * Index of the next item to request; zero also tells the result handler to clear the adapter
     * before adding items.
     */
    int offset = 0;
    /**
     * Set while the full reload after a withdraw is in flight, so load-more and pull-refresh are
     * ignored until a finish or error callback clears it.
     */
    boolean reloadPending = false;
    /**
     * Ids of items flagged isChatCreate in the most recent non-empty result only; the list is
     * cleared and refilled on each such result.
     */
    List<String> chatCreateIds;

    public static CloudResumeSnapListFragment newInstance() {
        CloudResumeSnapListFragment fragment = new CloudResumeSnapListFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Delivery to the onEventMainThread methods below depends on this registration, and it
        // must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        presenter = new ResumeSnapPresenter(this);

        adapter = new CloudResumeSnapAdapter(getActivity());
        // Makes sure the new adapter starts with no unread info, so findUnreadItem is consulted
        // against a null set until something else supplies one.
        if (adapter.getUnreadInfo() != null) {
            adapter.setUnreadInfo(null);
        }

        mListViewEx.setAdapter(adapter);
        mListViewEx.setState(ListLoadState.HIDE);
        mListViewEx.setOnListViewLoadMoreListener(this::loadMore);
        mListViewEx.setOnItemClickListener((parent, view, position, id) -> onItemClicked(parent, view, position, id));

        // The header is inflated once here, but it is only attached to the list on the first
        // non-empty result and is then reused across reloads.
        headerCountView = (TextView) View.inflate(getActivity(), R.layout.header_resume_count, null);

        mPullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onPullRefresh(mPullToRefreshLayout);
            }
        });
        autoScrollBackLayout.setup();
    }

    private void onItemClicked(AdapterView parent, View view, int position, long id) {
        handleItemClick(position);
    }

    /**
     * Resetting offset first makes the response handler clear the adapter instead of appending to
     * it.
     */
    void loadFirstPage() {
        offset = 0;
        presenter.setRange(offset, 20);
    }

    /**
     * Skipped during a pending full reload, because that reload resets offset and would race with
     * this page.
     */
    void loadMore() {
        if (!reloadPending) {
            presenter.setRange(offset, 20);
        }
    }

    /**
     * List positions count header views, so with the count header attached a tap on row 3 maps to
     * adapter item 2. Items with an empty gid show a parse error; items with a matching unread
     * share item go to presenter.submit with its title; all others open WithdrawActivity.
     */
    void handleItemClick(int position) {
        position = position - mListViewEx.getHeaderViewsCount();
        if (position >= adapter.getCount()) {
            return;
        }
        ResumeSnapModel item = adapter.getItem(position);
        ShareItem shareItem = adapter.findUnreadItem(item._id);
        if (adapter != null) {
            if (TextUtils.isEmpty(item.gid)) {
                ToastUtils.showResource(getActivity(), R.string.data_parse_error, 2);
                return;
            }
            if (shareItem != null) {
                presenter.submit(item, shareItem.getTitle(), getActivity());
            } else {
                WithdrawActivity.launch(getActivity(), item);
            }
        }

    }

    @Override
    protected void lazyLoad(View view) {
        loadFirstPage();
        showProgress();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_cloud_resume_snap_list;
    }

    public void onPullRefresh(final View view) {
        if (!reloadPending) {
            loadFirstPage();
        }
    }

    @Override
    public void onGetResumeSnapListFinish(com.main.world.circle.model.CircleListModel response) {
        hideProgress();
        reloadPending = false;
        // Observable.just with no scheduler runs the handler synchronously on the calling thread.
        rx.Observable.just(response).subscribe(resultModel -> {
            handleResumeSnapList(resultModel);
        });
    }

    private void handleResumeSnapList(CircleListModel resultModel) {
        // An empty or null result clears the items only when loading the first page, leaves the
        // footer state untouched and posts ToggleState(false).
        if (resultModel == null || resultModel.list.size() == 0) {
            EventBusUtils.post(new ToggleState(false));
            if (offset == 0) {
                adapter.clear();
            }
            updateViewState();
        } else {
            EventBusUtils.post(new ToggleState(true));
            if (offset == 0) {
                adapter.clear();
            }
            // A header count of zero means the count header is not attached yet; the false flag
            // keeps it from being selectable.
            if (mListViewEx.getHeaderViewsCount() == 0) {
                mListViewEx.addHeaderView(headerCountView, null, false);
            }
            adapter.addItems(resultModel.list);
            // With a total of 45, two pages give offset 40 and the footer stays in RESET so more
            // can load; the third page brings offset to 45, and the footer is hidden.
            offset = adapter.getCount();
            if (offset < resultModel.total) {
                mListViewEx.setState(ListLoadState.RESET);
            } else {
                mListViewEx.setState(ListLoadState.HIDE);
            }
            resumeCount = resultModel.total;
            headerCountView.setText(getActivity().getString(R.string.circle_cloud_resume_count, resultModel.total));
            updateViewState();
            if (chatCreateIds == null) {
                chatCreateIds = new ArrayList<>();
            } else {
                chatCreateIds.clear();
            }
            for (ResumeSnapModel item : resultModel.list) {
                if (item.isChatCreate) {
                    chatCreateIds.add(item._id);
                }
            }
        }


    }

    /**
     * On error the loaded items are kept; only the spinner, the flag and the view visibility are
     * reset.
     */
    @Override
    public void onGetResumeSnapListError(BaseResponse response) {
        hideProgress();
        reloadPending = false;
        updateViewState();
    }

    /**
     * Ends the pull-to-refresh animation as well, which is why every response path calls this.
     */
    void updateViewState() {
        if (adapter == null || adapter.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            headerCountView.setVisibility(View.GONE);
            mListViewEx.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            headerCountView.setVisibility(View.VISIBLE);
            mListViewEx.setVisibility(View.VISIBLE);
        }
        mPullToRefreshLayout.refreshComplete();
    }

    /**
     * A null snapshot asks for a full reload from the first page; otherwise one item is dropped
     * locally.
     */
    public void onEventMainThread(ResumeSnapshotEvent event) {
        if (event.snapshot == null) {
            loadFirstPage();
        } else {
            // A local removal takes one off the server total shown in the header.
            adapter.removeItem(event.snapshot);
            resumeCount = resumeCount - 1;
            headerCountView.setText(getActivity().getString(R.string.circle_cloud_resume_count, resumeCount));
        }
    }

    public void onEventMainThread(TextPayloadEvent event) {
        loadFirstPage();
    }

    public void onEventMainThread(ContentEvent event) {
        if (event.text.equals("WithdrawActivity")) {
            // Reload every item loaded so far in one request
            reloadPending = true;
            offset = 0;
            // With 40 items loaded this calls setRange(0, 40), so the list is replaced by fresh
            // copies of all 40 instead of only the first 20.
            presenter.setRange(offset, adapter.getCount());
        }
    }

    /**
     * Closes the host activity unless it is already finishing.
     */
    public void onEventMainThread(FinishEvent event) {
        if (!getActivity().isFinishing()) {
            getActivity().finish();
        }
    }


    /**
     * Removes the item straight from the adapter's data; unlike ResumeSnapshotEvent, it leaves
     * resumeCount and the header text as they are.
     */
    public void onEventMainThread(SnapshotEvent event) {
        if (event == null || event.snapshot == null) {
            return;
        }

        adapter.getData().remove(event.snapshot);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // The presenter is reset before unregistering, so callbacks tied to this fragment are
        // stopped during teardown.
        presenter.reset();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
