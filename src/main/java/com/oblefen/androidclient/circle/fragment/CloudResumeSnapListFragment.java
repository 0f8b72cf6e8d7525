/*
 * Shows a paged list of resume snapshots loaded through ResumeSnapListPresenter 20 at a time, with
 * pull-to-refresh, a load-more footer and a header showing the total count. offset holds the
 * number of loaded items and is also where the next page starts. A result with offset 0 replaces
 * the list. The refreshing flag blocks new loads while a reload started by WithdrawEvent is
 * pending. EventBus events from other screens reload the list, remove items from it or close it.
 * Clicking an item opens the resume or the withdrawal screen.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import de.greenrobot.event.EventBus;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.activity.FindJobActivity;
import com.oblefen.androidclient.circle.activity.WithdrawActivity;
import com.oblefen.androidclient.circle.adapter.ResumeSnapAdapter;
import com.oblefen.androidclient.circle.base.BaseCircleFragment;
import com.oblefen.androidclient.circle.event.ActivityFinishEvent;
import com.oblefen.androidclient.circle.event.FinishFindJobEvent;
import com.oblefen.androidclient.circle.event.RefreshEvent2;
import com.oblefen.androidclient.circle.event.ResumeDeletedEvent;
import com.oblefen.androidclient.circle.event.WithdrawEvent;
import com.main.disk.video.model.OperationResult;
import com.oblefen.androidclient.circle.model.ResumeSnapListModel;
import com.oblefen.androidclient.circle.model.ResumeSnapModel;
import com.oblefen.androidclient.circle.mvp.presenter.ResumeSnapListPresenter;
import com.oblefen.androidclient.circle.mvp.presenter.impl.ResumeSnapListPresenterImpl;
import com.main.partner.job.view.ResumeSnapListView;
import com.oblefen.androidclient.message.adapter.callback.OnMessageItemListener;
import com.oblefen.androidclient.message.model.MessageModel;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CloudResumeSnapListFragment extends BaseCircleFragment implements ResumeSnapListView {

    @BindView(R.id.list_resume_snap)
    ListViewExtensionFooter mListViewEx;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.empty)
    TextView mEmptyView;


    ResumeSnapListPresenter presenter;

    ResumeSnapAdapter adapter;

    /**
     * Set to 0 before a full reload and to the adapter's item count after each non-empty page.
     */
    int offset = 0;

    /**
     * Set to true only by a WithdrawEvent reload, and reset to false when any load result or error
     * arrives.
     */
    boolean refreshing = false;

    TextView countView;

    /**
     * The total from the last result, decremented locally when RefreshEvent2 removes an item.
     */
    int resumeCount;

    /**
     * Ids of items in the latest page whose dialogue flag is set. The list is cleared before each
     * fill, so ids from earlier pages are dropped.
     */
    List<String> selectedIds;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    public static CloudResumeSnapListFragment newInstance() {
        CloudResumeSnapListFragment fragment = new CloudResumeSnapListFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cloud_resume_snap_list;
    }

    @Override
    protected void initViews(View view) {
        // Starts the first page load. The loading indicator stays up until the finish or error
        // callback hides it.
        reloadList();
        showLoading();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        presenter = new ResumeSnapListPresenterImpl(this);

        adapter = new ResumeSnapAdapter(getActivity());

        // Removes any message-item listener the adapter already holds.
        if (adapter.getOnMessageItemListener() != null) {
            adapter.setOnMessageItemListener((OnMessageItemListener) null);
        }

        mListViewEx.setAdapter(adapter);
        mListViewEx.setState(ListViewExtensionFooter.FooterState.HIDE);
        mListViewEx.setOnListViewLoadMoreListener(this::loadMore);
        mListViewEx.setOnItemClickListener((parent, view, position, id) -> onResumeItemClick(position));
        // Inflated here but added as a list header only when the first non-empty page arrives.
        countView = (TextView) View.inflate(getActivity(), R.layout.header_resume_count, null);
        mPullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout view) {
                onRefresh(mPullToRefreshLayout);

            }
        });

        autoScrollBackLayout.setup();

    }

    void reloadList() {
        offset = 0;
        presenter.loadResumeSnapList(offset, 20);
    }

    /**
     * Asks for 20 items starting at the current offset, so after 40 are loaded it requests offset
     * 40.
     */
    void loadMore() {
        if (!refreshing) {
            presenter.loadResumeSnapList(offset, 20);
        }
    }


    public void onRefresh(View view) {
        if (!refreshing) {
            reloadList();
        }
    }

    @Override
    public void onGetResumeSnapListFinish(ResumeSnapListModel resumeSnapList) {
        hideLoading();
        refreshing = false;
        // Processes the loaded page. Empty and non-empty pages set the activity's tab differently.
        rx.b_2.b(resumeSnapList)
                .f()
                .d(resumeSnapList1 -> {

                    if (resumeSnapList1.list.size() == 0 || resumeSnapList1 == null) {//求职广场没有简历
                        ((FindJobActivity) getActivity()).hideTab();
                        // The list is cleared only when this was the first page, so a load-more
                        // that returns nothing keeps the items already shown.
                        if (offset == 0) {
                            adapter.clear();
                        }
                        updateEmptyState();
                        return;
                    } else {
                        ((FindJobActivity) getActivity()).showTab();
                    }
                    if (offset == 0) {
                        adapter.clear();
                    }

                    // Adding the header only once keeps repeated pages from stacking more headers.
                    if (mListViewEx.getHeaderViewsCount() == 0) {
                        mListViewEx.addHeaderView(countView, null, false);
                    }

                    adapter.addAll(resumeSnapList1.list);
                    // The footer stays active while fewer items than the total are loaded. With a
                    // total of 45, two pages give 40 < 45 (RESET), and the third gives 45 (HIDE).
                    offset = adapter.getCount();
                    if (offset < resumeSnapList1.total) {
                        mListViewEx.setState(ListViewExtensionFooter.FooterState.RESET);
                    } else {
                        mListViewEx.setState(ListViewExtensionFooter.FooterState.HIDE);
                    }
                    resumeCount = resumeSnapList1.total;
                    countView.setText(getActivity().getString(R.string.circle_cloud_resume_count, resumeSnapList1.total));
                    updateEmptyState();
                    if (selectedIds == null) {
                        selectedIds = new ArrayList<>();
                    } else {
                        selectedIds.clear();
                    }

                    for (ResumeSnapModel resumeSnapModel : resumeSnapList1.list) {
                        if (resumeSnapModel.dialogue) {
                            selectedIds.add(resumeSnapModel.id);
                        }
                    }


                });

    }

    @Override
    public void onGetResumeSnapListError(OperationResult operationResult) {
        hideLoading();
        refreshing = false;
        updateEmptyState();
    }

    /**
     * Ends the pull-to-refresh animation on success and on error, and shows the empty text instead
     * of the list when there are no items.
     */
    void updateEmptyState() {
        if (adapter == null || adapter.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            countView.setVisibility(View.GONE);
            mListViewEx.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            countView.setVisibility(View.VISIBLE);
            mListViewEx.setVisibility(View.VISIBLE);

        }

        mPullToRefreshLayout.refreshComplete();
    }


    /**
     * List positions include the header, so with one header, position 3 maps to adapter item 2. A
     * missing groupId shows a parse error. An item with a matching message opens through the
     * presenter with that message id, and any other item opens WithdrawActivity.
     */
    void onResumeItemClick(int position) {
        int headerCount = mListViewEx.getHeaderViewsCount();
        int itemPosition = position - headerCount;
        if (itemPosition < adapter.getCount()) {
            ResumeSnapModel resumeSnap = adapter.getItem(itemPosition);
            MessageModel message = adapter.findMessage(resumeSnap.id);
            if (adapter != null) {
                if (TextUtils.isEmpty(resumeSnap.groupId)){
                    ToastUtils.show(getActivity(),  getActivity().getString(R.string.data_parse_error));
                }else if (message != null) {
                    presenter.openResume(resumeSnap, message.getMessageId(), getActivity());
                } else {
                    WithdrawActivity.launch(getActivity(), resumeSnap);
                }
            }
        }
    }


    /**
     * A null item means a full reload. Otherwise only that item is removed, and the header count
     * drops by one.
     */
    public void onEventMainThread(RefreshEvent2 refreshEvent2) {
        if (refreshEvent2.item == null) {
            reloadList();
        } else {
            adapter.remove(refreshEvent2.item);
            resumeCount = resumeCount - 1;
            countView.setText(getActivity().getString(R.string.circle_cloud_resume_count, resumeCount));
        }
    }


    public void onEventMainThread(ActivityFinishEvent finishEvent) {
        reloadList();
    }

    /**
     * Reloads from 0 with a page size equal to the current item count, so the items already shown
     * come back in one request. refreshing blocks load-more and pull-to-refresh until the result
     * arrives.
     */
    public void onEventMainThread(WithdrawEvent event) {
        if (event.source.equals("WithdrawActivity")) {
            refreshing = true;
            offset = 0;
            this.presenter.loadResumeSnapList(offset, adapter.getCount());
        }
    }

    public void onEventMainThread(FinishFindJobEvent event) {
        if (getActivity().isFinishing()) {
            return;
        }
        getActivity().finish();
    }
    /**
     * Removes the item directly from the adapter's data. The total count and the header text are
     * left unchanged.
     */
    public void onEventMainThread(ResumeDeletedEvent event) {
        if (event==null||event.item==null){
            return;
        }
        adapter.getData().remove(event.item);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter and stops event delivery before the fragment goes away.
        presenter.detach();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
