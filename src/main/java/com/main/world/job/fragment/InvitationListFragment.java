/*
 * Lists job invitations in a RecyclerView with pull-to-refresh and paging triggered by scrolling,
 * and opens a job's detail or sends an apply request when a row is tapped. Server calls go through
 * a RecruitPresenter that this fragment never assigns itself. The JobPresenter2 constructor hands
 * itself to InvitationListViewCallback, which later writes results and flags back into this
 * fragment's package-private fields. The refreshing flag tells that callback to clear the adapter
 * before adding the next batch. A JobReloadEvent runs the same refresh as a pull.
 */
package com.main.world.job.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.AppUtils;
import com.main.world.job.activity.JobDetailActivity;
import com.main.world.job.adapter.InviteDeliverAdapter;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.InvitationListModel;
import com.main.world.job.event.JobReloadEvent;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.utils.RvLoadMoreListener;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

import java.util.List;

public class InvitationListFragment extends BaseFragment {
    @BindView(R.id.invitation_list)
    RecyclerView invitationList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;
    InviteDeliverAdapter adapter;
    RecruitPresenter presenter;
    boolean refreshing;
    /**
     * page counts the pages loaded after the first; load-more passes page * pageSize as the
     * offset, so page 2 asks for 10 items from offset 20.
     */
    int page = 0, pageSize = 10;

    private JobView2 viewCallback = new InvitationListViewCallback(this);

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_invitation_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy, so JobReloadEvent reaches
        // onEventMainThread while the fragment lives.
        EventBusUtils.registerIfAbsent(this);
        // initPresenter also creates adapter, which initViews attaches to the list, so this order
        // is required.
        initPresenter();
        initViews();
    }

    private void initPresenter() {
        adapter = new InviteDeliverAdapter(getContext());
        // the presenter hands itself to viewCallback, which stores it in the presenter field
        new JobPresenter2(viewCallback, new JobApiDelegator(new JobApiImpl(getContext()), new UnsupportedJobApi(getContext())));
        // Requests the first page with offset 0 and pageSize 10.
        presenter.removeFavorite(page, pageSize);
    }

    private void initViews() {
        scrollBackLayout.setMarginBottom(getResources().getDimensionPixelOffset(R.dimen.home_floating_back_height));
        scrollBackLayout.setup();
        invitationList.setLayoutManager(new LinearLayoutManager(getContext()));
        invitationList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(() -> {
            refreshList();
        });
        adapter.setPositionClickListener((view, adapterPosition, list) -> {
            openJobDetail(view, adapterPosition, list);
        });
        adapter.setInviteClickListener((view, adapterPosition, list) -> {
            applyToJob(view, adapterPosition, list);
        });
        invitationList.addOnScrollListener(new RvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is incremented before the request, so the first scroll to the bottom asks
                // for offset 10.
                page++;
                presenter.removeFavorite(page * pageSize, pageSize);
            }
        });
    }

    private void openJobDetail(View view, int adapterPosition, List list) {
        // Ignores a tap when isWithinThrottle reports that it comes too soon after a previous one.
        if (AppUtils.isWithinThrottle(800L)) return;
        StringBuilder sb = new StringBuilder();
        // The host depends on the isFeatureDisabledTwo setting, and the row's gid and job_id
        // complete the detail path.
        sb.append(SettingUtil.getInstance2().isFeatureDisabledTwo() ? "http://job.staging.example/" : "https://job.example/");
        sb.append(((InvitationListModel.DataBean.invitationBean) list.get(adapterPosition)).getGid());
        String path = sb.append("/position/detail?job_id=" + ((InvitationListModel.DataBean.invitationBean) list.get(adapterPosition)).getJob_id()).toString();
        JobDetailActivity.launch(getContext(), path,
                ((InvitationListModel.DataBean.invitationBean) list.get(adapterPosition)).getGid(),
                ((InvitationListModel.DataBean.invitationBean) list.get(adapterPosition)).getJob_id());
    }

    private void applyToJob(View view, int adapterPosition, List list) {
        if (AppUtils.isWithinThrottle(1000L)) return;
        InvitationListModel.DataBean.invitationBean invitationBean = (InvitationListModel.DataBean.invitationBean) list.get(adapterPosition);
        presenter.moveItem(invitationBean.getGid(), invitationBean.getJob_id());
    }

    final void refreshList() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            // Without a network, the spinner is stopped, and page and the list keep their current
            // state.
            refreshLayout.finishRefresh();
            return;
        }
        // refreshing makes the next result replace the list instead of being appended, and page
        // returns to 0 so paging starts over.
        refreshing = true;
        page = 0;
        presenter.removeFavorite(page, pageSize);
        presenter.onDestroyView();
    }

    public void showRefreshing() {
        // Guards against calls made before the views are bound or after they are gone.
        if (invitationList != null && refreshLayout != null) {
            PtrRefreshUtils.setRefreshingWhenReady(true, refreshLayout);
        }
    }

    public void onEventMainThread(JobReloadEvent event) {
        refreshList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.release();
        EventBusUtils.unregisterIfRegistered(this);
    }
}
