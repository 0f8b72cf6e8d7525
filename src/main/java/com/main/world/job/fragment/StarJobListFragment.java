/*
 * Shows a paged list of jobs fetched through a RecruitPresenter, ten per request, and lets the
 * user open a job's detail page or remove an entry through a one-item dialog. Requests go from the
 * fragment to the presenter, and results come back on viewCallback, which also receives the
 * presenter itself when JobPresenter2 is built. The scroll, click and callback paths all share
 * page, loadingMore, favId and jobId. A JobApplyEvent from the event bus reloads the list from the
 * start.
 */
package com.main.world.job.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.job.activity.JobDetailActivity;
import com.main.world.job.adapter.StarJobAdapter;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.RecommendJobListModel;
import com.main.world.job.bean.StarModel;
import com.main.world.job.event.JobApplyEvent;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.job.utils.RvLoadMoreListener;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.List;

public class StarJobListFragment extends BaseFragment {


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.cl_layout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;
    StarJobAdapter adapter;
    RecruitPresenter presenter;
    /**
     * Zero-based page index, and requests use page * pageSize as the start offset, so page 3 asks
     * for items 30 to 39.
     */
    int page = 0;
    /**
     * True only while a load-more request is pending, so showError knows whether to roll page
     * back.
     */
    private boolean loadingMore = false;
    private final int pageSize = 10;
    /**
     * Sentinel that favId and jobId hold until the first favorite click.
     */
    private final int noneId = -1;
    /**
     * onFavoriteClicked captures favId and jobId. favId goes into the cancel request, and jobId
     * picks the row that showStar removes.
     */
    int favId = noneId;
    int jobId = noneId;


    public static StarJobListFragment newInstance() {
        Bundle args = new Bundle();
        StarJobListFragment fragment = new StarJobListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before loading starts so that a JobApplyEvent can trigger a refresh, and
        // onDestroy unregisters it.
        EventBusUtils.registerIfAbsent(this);
        // initData must run first, because it creates the adapter and the presenter that initViews
        // wires into the list and its listeners.
        initData();
        initViews();
    }

    private void initData() {
        adapter = new StarJobAdapter(getContext());
        // the presenter hands itself to viewCallback.setPresenter, which stores it in presenter
        new JobPresenter2(viewCallback, new JobApiDelegator(new JobApiImpl(getContext()), new UnsupportedJobApi(getContext())));
        // The first request starts at offset 0 because page is still 0, and in this code
        // hideLoading is called only from showFlag(false).
        presenter.changeStatusCode(page, pageSize);
        showLoading12();
    }


    private void initViews() {

        scrollBackLayout.init();
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this::refreshData);
        rvList.addOnScrollListener(new RvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances the page before the request, and if the request fails, showError sees
                // loadingMore and steps page back.
                page++;
                loadingMore = true;
                presenter.changeStatusCode(page * pageSize, pageSize);
            }
        });
        adapter.setMoreClickListener(this::onFavoriteClicked);
        adapter.setItemClickListener(this::openJobDetail);
    }

    /**
     * Reads both ids from the tapped row by casting it to JobBean, then asks for confirmation, and
     * nothing is sent until the dialog item is chosen.
     */
    private void onFavoriteClicked(View view, int i, List list) {
        favId = ((RecommendJobListModel.DataBean.JobBean) list.get(i)).getFav_id();
        jobId = ((RecommendJobListModel.DataBean.JobBean) list.get(i)).getJob_id();
        showCancelDialog();
    }


    private void openJobDetail(View view, int i, List list) {
        // With no network, only a toast is shown and no activity is launched.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }

        StringBuilder url = new StringBuilder();
        // isFeatureDisabledTwo picks the host, and with gid "abc" and job_id 42 the code appends
        // "abc/position/detail?job_id=42" to it.
        url.append(SettingUtil.getInstance2().isFeatureDisabledTwo() ? "http://job.staging.example/" : "https://job.portal.example/")
                .append(((RecommendJobListModel.DataBean.JobBean) list.get(i)).getGid())
                .append("/position/detail?job_id=" + ((RecommendJobListModel.DataBean.JobBean) list.get(i)).getJob_id());
        JobDetailActivity.launch(getContext(), url.toString(), ((RecommendJobListModel.DataBean.JobBean) list.get(i)).getGid(), ((RecommendJobListModel.DataBean.JobBean) list.get(i)).getJob_id());

    }

    /**
     * With no network, finishRefresh is still called so that the pull spinner does not stay on
     * screen.
     */
    private void refreshData() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            refreshLayout.finishRefresh();
            return;
        }
        // Resets paging, and clearing loadingMore also stops a later error from stepping page down
        // to -1.
        page = 0;
        loadingMore = false;
        // Clearing the rows and hiding the empty hint before the request keeps stale content off
        // screen until new data or an error arrives.
        adapter.clear();
        adapter.setShowEmptyHint(false);
        presenter.changeStatusCode(page, pageSize);
    }

    private void showCancelDialog() {
        // The dialog holds a single item, so position 0 is the only choice that can reach
        // onCancelFavoriteChosen.
        final String[] items = {getString(R.string.task_favorite_cancel)};
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setItems(items, this::onCancelFavoriteChosen)
                .setCancelable(true)
                .show();
        alertDialog.setCanceledOnTouchOutside(true);
    }

    private void onCancelFavoriteChosen(DialogInterface dialog, int which) {
        // The network is checked here, after the user picks the item, and not when the dialog
        // opens.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        switch (which) {
            case 0:
                // Sends the favId stored by the last favorite click, and showStar later removes
                // the row by jobId.
                presenter.setOnlineStatus(false, String.valueOf(favId));
                break;
            default:
                break;
        }
    }

    /**
     * Any non-null JobApplyEvent resets the list to page 0 through refreshData, as long as the
     * network is available.
     */
    public void onEventMainThread(JobApplyEvent event) {
        if (event != null) {
            refreshData();
        }
    }

    /**
     * Receives the presenter and its results, then updates the refresh state, the shared paging
     * fields and the adapter.
     */
    private JobView2 viewCallback = new RecruitViewAdapter() {

        @Override
        public void setPresenter(Object presenter) {
            // Casts to RecruitPresenter, so a presenter of any other type throws
            // ClassCastException.
            bindPresenter((RecruitPresenter) presenter);
        }

        @Override
        public void bindPresenter(RecruitPresenter presenter) {
            StarJobListFragment.this.presenter = presenter;

        }

        @Override
        public void showFlag(boolean flag) {
            // Only false is handled, and it ends both the initial loading view and any
            // pull-to-refresh.
            if (!flag) {
                hideLoading();
                refreshLayout.finishRefresh();
            }
        }

        @Override
        public void showError(int code, String msg) {
            refreshLayout.finishRefresh();
            // For example, if loading page 2 (offset 20) fails, page drops back to 1 and the next
            // load-more asks for offset 20 again, while a failed refresh leaves page at 0.
            if (loadingMore) {
                loadingMore = false;
                page--;
            }
            // The list shows its empty hint after a failed load.
            adapter.setShowEmptyHint(true);
            ToastUtils.show(getContext(), msg, 2);
        }

        @Override
        public void showRecommendJobList(RecommendJobListModel model) {
            refreshLayout.setRefreshing(false);
            loadingMore = false;
            // The second argument is true when the returned list has zero entries.
            adapter.addJobs(model.getData().getList(), model.getData().getList().size() == 0);
        }

        @Override
        public void showStar(StarModel data) {
            ToastUtils.showResource(getContext(), R.string.task_favorite_cancel, 1);
            // Removes the row using jobId from the last favorite click, not favId.
            adapter.removeJob(jobId);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
        // presenter is set only through bindPresenter, so the check covers a destroy that comes
        // before initData has run.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_star_list;
    }
}
