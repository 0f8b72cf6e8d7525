/*
 * Shows the user's delivery records as a paged list with pull-to-refresh and load-more, and opens
 * a resume snapshot when a row is tapped. onCreate builds an anonymous view callback, a presenter
 * over a repository of local and remote sources, and an adapter, then asks for the first page. The
 * presenter answers through onDeliveryList or onError. The pageIndex field is shared by the
 * load-more listener, the refresh path and both callbacks: load-more moves it forward, refresh
 * resets it to zero, an error steps it back, and zero tells onDeliveryList to replace rows rather
 * than append them.
 */
package com.main.world.job.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.NetworkErrorHandler;
import com.main.common.utils.NetworkUtils;
import com.main.common.view.ListViewExtensionFooter;
import com.main.world.job.adapter.MyDeliveryAdapter2;
import com.main.world.job.bean.MyDeliveryListModel;
import com.main.world.job.presenter.JobContract;
import com.main.world.job.presenter.JobMainPresenter;
import com.main.world.job.data.JobLocalSource;
import com.main.world.job.data.JobRemoteSource;
import com.main.world.job.data.JobRepository;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 * 投递记录活动页
 *
 */
public class MyDeliveryListActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.list_home)
    ListViewExtensionFooter mListView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;
    @BindView(androidx.core.R.id.text)
    TextView mEmptyView;

    /**
     * Page counter, not an offset: load-more multiplies it by pageSize before each request, and
     * the value 0 makes onDeliveryList clear the adapter first.
     */
    private int pageIndex = 0;
    /**
     * Rows requested per call and also the offset step, so page 3 starts at 3 * 10 = 30.
     */
    private final int pageSize = 10;
    private JobContract.View2 view;
    /**
     * Assigned only in bindPresenter on the view callback, so it stays null until that runs.
     */
    private JobContract.Presenter presenter;
    private MyDeliveryAdapter2 adapter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyDeliveryListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because it creates the adapter that initView attaches to the
        // list.
        initData();
        initView();
    }

    private void initData() {
        view = new JobContract.SimpleView() {

            @Override
            public void setPresenter(JobContract.Presenter presenter) {
                bindPresenter(presenter);
            }

            @Override
            public void bindPresenter(JobContract.Presenter presenter) {
                MyDeliveryListActivity.this.presenter = presenter;
            }

            @Override
            public void onError(int status, String message) {
                refreshLayout.refreshComplete();
                mListView.setState(ListViewExtensionFooter.State.HIDE);
                // A failed page gives its page back, so the next load-more asks for it again.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                hideProgressLoading();
                NetworkErrorHandler.show(MyDeliveryListActivity.this, message, 2);
            }

            @Override
            public void onDeliveryList(MyDeliveryListModel model) {
                // Page 0 comes from the first load or a refresh, so earlier rows are dropped
                // instead of duplicated.
                if (pageIndex == 0) adapter.clear();
                adapter.addAll(model.getData().getList());
                if (adapter.getCount() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                    // The load-more footer stays while rows are missing: with a total of 25 and
                    // pages of 10, it stays after 10 and 20 rows and is hidden at 25.
                    if (adapter.getCount() < model.getData().getTotal()) {
                        mListView.setState(ListViewExtensionFooter.State.RESET);
                    } else {
                        mListView.setState(ListViewExtensionFooter.State.HIDE);
                    }
                } else {
                    // Reached only when the adapter is still empty after adding this page, so the
                    // empty text replaces the list.
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyView.setText(R.string.job_no_delivery_record);
                }
                refreshLayout.refreshComplete();
                hideProgressLoading();
            }
        };
        adapter = new MyDeliveryAdapter2(MyDeliveryListActivity.this);
        // The presenter field is set only through bindPresenter above, so the load call that
        // follows needs the binding to have happened during this construction.
        new JobMainPresenter(view, new JobRepository(new JobLocalSource(MyDeliveryListActivity.this),
                new JobRemoteSource(MyDeliveryListActivity.this)));
        // The first request passes pageIndex, which is 0 here, as its start. The spinner shown
        // next is hidden by either callback.
        presenter.loadDeliveryList("5", pageIndex, pageSize);
        showProgressLoading();
    }

    private void initView() {
        setTitle(R.string.find_job_main_tab2);
        scrollBackLayout.setup();
        mListView.setAdapter(adapter);
        //加载更多监听事件
        mListView.setOnListViewLoadMoreListener(() -> {
            mListView.setState(ListViewExtensionFooter.State.LOADING);
            pageIndex++;
            // This local shadows the field and holds the row offset: after the second load-more it
            // is 2 * 10 = 20.
            int pageIndex = MyDeliveryListActivity.this.pageIndex * pageSize;
            presenter.loadDeliveryList("5", pageIndex, pageSize);
        });
        mListView.setState(ListViewExtensionFooter.State.HIDE);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            MyDeliveryListModel.DataBean.DeliveryBean bean = adapter.getList().get(position);
            ResumeSnapshotActivity.launch(MyDeliveryListActivity.this, buildResumeUrl(bean.getGid(), bean.getResume_id()), bean.getGid(),
                    bean.getJob_id(), bean.getGroup_pic());
        });
        if (refreshLayout != null) {
            // The pull handler is used when the list sits in a FrameLayout, and a plain refresh
            // listener is used otherwise; both end in loadFirstPage.
            if (mListView.getParent() instanceof FrameLayout) {
                refreshLayout.setOnRefreshHandler(new PtrHandler() {
                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        loadFirstPage();
                    }

                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                        // A pull is allowed only when canRefresh agrees and the content cannot
                        // scroll further up, that is, when it is at its top.
                        return canRefresh() && !content.canScrollVertically(-1);
                    }
                });
            } else {
                refreshLayout.setOnRefreshListener(this::loadFirstPage
                );
            }
        }
    }

    private void loadFirstPage() {
        // Without a network no request is sent, so the refresh indicator and spinner are closed
        // here rather than by the callbacks.
        if (!NetworkUtils.isNetworkAvailable(MyDeliveryListActivity.this)) {
            NetworkErrorHandler.showNetworkError(MyDeliveryListActivity.this);
            refreshLayout.refreshComplete();
            hideProgressLoading();
            return;
        }
        // Resetting to 0 makes onDeliveryList replace the list instead of appending to it.
        pageIndex = 0;
        presenter.loadDeliveryList("5", pageIndex, pageSize);
    }

    /**
     * 生成简历快照URL
     *
     * @return 简历URL
     */
    private String buildResumeUrl(int gid, int resume_id) {
        //显示简历快照
        String jobTest = AppSettings.getInstance().isTestEnvironment() ? "http://staging.example/" : "https://careers.example/";
        // The base is chosen by the test-environment setting, and the resume id is appended as the
        // snap_resume_id query parameter.
        return jobTest + "m/user_resume/own_resume?snap_resume_id=" + resume_id;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null if it was never bound, so destroy is skipped in that case.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_deliverylist;
    }

    /**
     * Hook for subclasses. Returning false blocks the pull only in the FrameLayout case, because
     * the plain listener path does not consult it.
     */
    protected boolean canRefresh() {
        return true;
    }
}
