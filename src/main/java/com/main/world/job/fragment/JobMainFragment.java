/*
 * Shows the job home screen: a resume card, a pager of recommended companies, and a vertical job
 * list that reloads on pull-down or when the host asks. onActivityCreated registers for bus
 * events, builds the presenter, repository and adapters, then wires the views, and the views step
 * needs the adapters to exist already. Every reload goes through refreshData, which checks the
 * network and asks the presenter for job data and resume state. Click handlers check the network
 * before opening the detail, company, delivery or starred-job screens, and onDestroy unregisters
 * from the bus and detaches the presenter.
 */
package com.main.world.job.fragment;

import com.jakewharton.rxbinding.view.RxView;

import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.BusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.NetworkErrorHandler;
import com.main.common.view.circleimage.CircleImageView;
import com.main.partner.job.activity.JobWebActivity;
import com.main.world.job.activity.CompanyListActivity;
import com.main.world.job.activity.JobDetailActivity;
import com.main.world.job.activity.MyDeliveryListActivity;
import com.main.world.job.activity.StarJobListActivity;
import com.main.world.job.adapter.IndicatorAdapter;
import com.main.world.job.adapter.JobListAdapter;
import com.main.world.job.adapter.VRecommendCompanyAdapter;
import com.main.world.job.event.JobRefreshEvent;
import com.main.world.job.bean.RecommendCompanyListModel;
import com.main.world.job.bean.ResumeDetailModel;
import com.main.world.job.mvp.JobContract;
import com.main.world.job.mvp.JobMainPresenter;
import com.main.world.job.data.JobRepository;
import com.main.world.job.data.JobRemoteSource;
import com.main.world.job.data.JobLocalSource;
import com.main.world.legend.view.LoadableView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.helper.SwipeRefreshHelper;

import java.util.concurrent.TimeUnit;

/**
 * @description: 职位主页面
 */
public class JobMainFragment extends BaseFragment implements LoadableView {

    /**
     * The view fields below are set by JobMainFragment_ViewBinding from the ids given, and they
     * are null once that binding is unbound.
     */
    @BindView(R.id.iv_resume)
    CircleImageView ivResume;

    @BindView(R.id.tv_resume_hint)
    TextView tvResumeHint;

    @BindView(R.id.tv_resume_text_hint)
    TextView tvResumeTextHint;

    @BindView(R.id.rb_create_resume)
    TextView rbCreateResume;

    @BindView(R.id.tv_my_delivery)
    TextView tvMyDelivery;

    @BindView(R.id.tv_recommend_hint)
    TextView tvRecommendHint;

    @BindView(R.id.tv_star_job_list)
    TextView tvStarJobList;

    /**
     * Bound to the rv_company_recommend id but typed and used as a ViewPager, so it pages through
     * companyAdapter and needs no layout manager.
     */
    @BindView(R.id.rv_company_recommend)
    ViewPager vpCompanyRecommend;

    @BindView(R.id.rv_indicator)
    RecyclerView rvIndicator;

    @BindView(R.id.rv_job_list)
    RecyclerView rvJobList;

    @BindView(R.id.tv_jump_company_list)
    TextView tvJumpCompanyList;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * Created in initAdapters before initViews hands them to their views; refreshIfEmpty treats a
     * null adapter as not yet set up and does nothing.
     */
    IndicatorAdapter indicatorAdapter;
    VRecommendCompanyAdapter companyAdapter;
    JobListAdapter jobAdapter;

    /**
     * Created in initAdapters and called by refreshData and the bus handler; onDestroy detaches
     * it.
     */
    private JobContract.Presenter presenter;
    private JobContract.View2 jobView;

    private ResumeDetailModel resumeDetail;
    /**
     * Read by the company-list click handler, which ignores taps while this is null, and by
     * isJobAdmin.
     */
    private RecommendCompanyListModel companyListModel;

    /**
     * Order matters: initViews sets companyAdapter and jobAdapter on their views and attaches
     * listeners to them, so initAdapters must run first or those calls would hit null. The bus
     * registration here pairs with the unregister in onDestroy.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BusUtils.register(this);
        initAdapters();
        initViews();
    }

    /**
     * Builds the repository from local and remote sources that share the fragment's context, then
     * the presenter over that repository, then the two list adapters.
     */
    private void initAdapters() {
        // 初始化 Presenter
        JobRepository repository = new JobRepository(new JobLocalSource(this.getContext()),
                new JobRemoteSource(this.getContext()));
        // The presenter is built with jobView, which is still null here.
        presenter = new JobMainPresenter(jobView, repository);
        companyAdapter = new VRecommendCompanyAdapter(this.getContext());
        jobAdapter = new JobListAdapter(this.getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_job_main;
    }

    /**
     * The host may call this before onActivityCreated, which the null check covers. A refresh
     * starts if either list is empty; with 5 companies but 0 jobs, both lists still reload.
     */
    @Override
    public void refreshIfEmpty() {
        // 列表数据为空时自动刷新
        if (companyAdapter == null || jobAdapter == null) {
            return;
        }

        if (this.companyAdapter.getCount() == 0 || this.jobAdapter.getDataCount() == 0) {
            refreshData();
        }
    }

    /**
     * Returns early when the views are not bound. Scrolling the outer NestedScrollView to 0,0
     * brings the header back into view before SwipeRefreshHelper starts a refresh on
     * refreshLayout.
     */
    @Override
    public void scrollToTopAndRefresh() {
        if (nestedScrollView == null || refreshLayout == null) {
            return;
        }
        this.nestedScrollView.scrollTo(0, 0);
        SwipeRefreshHelper.autoRefresh(true, refreshLayout);
    }

    private void initViews() {
        // 初始化 公司推荐列表
        // 使用 LinearLayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        linearLayoutManager.setSmoothScrollbarEnabled(true);
        // 设置自动测量
        linearLayoutManager.setAutoMeasureEnabled(true);

        vpCompanyRecommend.setAdapter(companyAdapter);

        // 初始化 职位列表
        // 使用 LinearLayoutManager
        LinearLayoutManager jobLinearLayoutManager = new LinearLayoutManager(getContext());
        jobLinearLayoutManager.setSmoothScrollbarEnabled(true);
        // 设置自动测量
        jobLinearLayoutManager.setAutoMeasureEnabled(true);

        // With nested scrolling off, the outer NestedScrollView does all the scrolling, so the job
        // list moves together with the header above it; setHasFixedSize tells RecyclerView that
        // adapter changes do not change the list's own size.
        rvJobList.setLayoutManager(jobLinearLayoutManager);
        rvJobList.setHasFixedSize(true);
        rvJobList.setNestedScrollingEnabled(false);
        rvJobList.setAdapter(jobAdapter);

        // 设置下拉刷新
        refreshLayout.setOnRefreshListener(() -> {
            // A pull-down takes the same path as refreshIfEmpty and scrollToTopAndRefresh.
            refreshData();
        });
        refreshLayout.setRefreshEnabled(true);

        // Keeps the indicator's selected position in step with the pager's current page; only
        // onPageSelected acts.
        vpCompanyRecommend.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (indicatorAdapter != null) {
                    indicatorAdapter.setSelectedPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 设置 Item 点击事件
        jobAdapter.setOnItemClickListener((view, i, list) -> {
            // Each click handler first checks the network and shows the error instead of
            // navigating when it is down.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                NetworkErrorHandler.showNetworkError(getContext());
                return;
            }
            // Skips a position past the end of the list the adapter passed in; with 3 items, i = 3
            // returns here.
            if (i >= list.size()) {
                return;
            }
            // The base address is picked by AppSettings for the test or live server, then the
            // item's gid and its job_id are added as a query parameter; gid and job_id are also
            // passed to the screen on their own.
            String url = (AppSettings.getInstance().isTestServer() ? "http://job-test.example/" : "https://job.example/") +
                    list.get(i).getGid() +
                    "/position/detail?job_id=" + list.get(i).getJob_id();
            JobDetailActivity.launch(this.getContext(), url, list.get(i).getGid(), list.get(i).getJob_id());
        });

        // 推荐公司 Item 点击事件
        companyAdapter.setOnItemClickListener((view, i, list) -> {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                NetworkErrorHandler.showNetworkError(getContext());
                return;
            }
            if (i >= list.size()) {
                return;
            }
            // Uses the same base choice with an m/gid/jobdetail path, and the company's gid and
            // avatar go to the web screen along with it.
            String url = (AppSettings.getInstance().isTestServer() ? "http://job-test.example/" : "https://job.example/") +
                    "m/" + list.get(i).getGid() + "/jobdetail";
            RecommendCompanyListModel.DataBean.CompanyBean bean = list.get(i);
            JobWebActivity.launch(getContext(), url, bean.getGid(), bean.getAvatar());
        });

        // 设置 我的投递列表点击事件
        RxView.clicks(tvMyDelivery).throttleFirst(1L, TimeUnit.SECONDS).subscribe(v -> {
            // throttleFirst lets through only the first click in each one-second window, so a
            // double tap opens the screen once.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                NetworkErrorHandler.showNetworkError(getContext());
                return;
            }

            MyDeliveryListActivity.launch(getContext());
        });

        // 设置 公司列表点击事件
        RxView.clicks(tvJumpCompanyList).throttleFirst(1L, TimeUnit.SECONDS).subscribe(v -> {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                NetworkErrorHandler.showNetworkError(getContext());
                return;
            }
            // Until the company data has loaded there is no admin flag to pass, so the tap is
            // ignored.
            if (companyListModel == null) {
                return;
            }
            CompanyListActivity.launch(getContext(), isJobAdmin());
        });

        // 设置 收藏列表点击事件
        RxView.clicks(tvStarJobList).throttleFirst(1L, TimeUnit.SECONDS).subscribe(v -> {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                NetworkErrorHandler.showNetworkError(getContext());
                return;
            }

            StarJobListActivity.launch(getContext());
        });

        // 设置 创建简历点击事件
        RxView.clicks(rbCreateResume).throttleFirst(1L, TimeUnit.SECONDS).subscribe(v -> {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                NetworkErrorHandler.showNetworkError(getContext());
                return;
            }

            if (resumeDetail != null) {
                resumeDetail.getData();
            }
        });

    }

    /**
     * With no network it shows the error and ends the refresh spinner at once, so the spinner does
     * not stay on. Otherwise it starts both the job data load and the resume-state load.
     */
    private void refreshData() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            NetworkErrorHandler.showNetworkError(getContext());
            refreshLayout.finishRefresh();
            return;
        }
        presenter.loadData();
        presenter.loadResumeState();
    }

    /**
     * True only when the flag in the loaded company list equals exactly 1. The caller must make
     * sure companyListModel is non-null, as the click handler does.
     */
    private boolean isJobAdmin() {
        return this.companyListModel.getData().getIs_115_job_admin() == 1;
    }

    /**
     * A JobRefreshEvent reloads only the resume state, not the lists. The call is posted 300 ms
     * later on a Handler for the current thread's looper; the null check covers events that arrive
     * before the presenter is built.
     */
    public void onEventMainThread(JobRefreshEvent event) {
        if (event == null || presenter == null) {
            return;
        }

        new Handler().postDelayed(() -> presenter.loadResumeState(), 300);
    }


    /**
     * Unregistering stops bus events from reaching a destroyed fragment, and the presenter is
     * detached only if it was ever created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
        if (presenter != null) {
            presenter.detach();
        }
    }
}
