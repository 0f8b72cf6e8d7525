/*
 * Shows a paged list of deliveries for one list type, loaded through a presenter, extended by
 * load-more and restarted by pull-to-refresh. onActivityCreated reads the type argument, then
 * loadData builds the adapter and presenter and requests the first page, and only then does
 * initViews attach that adapter and the listeners that use the presenter. pageIndex is the shared
 * paging state: loadMore raises it, refreshData resets it to zero, showError rolls it back, and
 * showMyDeliveryList replaces the rows instead of appending them while it is zero. The presenter
 * reports results and errors through viewCallback.
 */
package com.main.world.job.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.world.job.adapter.MyDeliveryAdapter2;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.MyDeliveryListModel;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class MyDeliveryListFragment extends BaseFragment     {

    @BindView(R.id.list_home)
    ListViewExtensionFooter mListView;
    @BindView(R.id.text)
    TextView mEmptyView;
    MyDeliveryAdapter2 adapter;
    RecruitPresenter presenter;
    /**
     * Index of the most recently requested page. Zero means the next result replaces the list
     * rather than appending to it.
     */
    int pageIndex = 0;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;

    /**
     * Rows asked for per request. loadMore also multiplies pageIndex by it to get the offset it
     * sends.
     */
    private final int pageSize = 10;

    /**
     * The presenter field is assigned only here, when the presenter passes itself to setPresenter,
     * so loadMore, refreshData and onDestroyView all depend on this callback having run.
     */
    private JobView2 viewCallback = new RecruitViewAdapter() {
        @Override
        public void setPresenter(Object presenter) {
            bindPresenter((RecruitPresenter) presenter);
        }

        @Override
        public void bindPresenter(RecruitPresenter presenter) {
            MyDeliveryListFragment.this.presenter = presenter;
        }

        @Override
        public void showError(int code, String error) {
            refreshLayout.stopRefreshing();
            mListView.setState(ListLoadState.HIDE);
            // Rolls back the page that failed so the next load-more asks for it again. For
            // example, a failure on page 2 leaves pageIndex at 1, and the next loadMore raises it
            // to 2 again. A failed first load or refresh stays at 0.
            if (pageIndex > 0) {
                pageIndex--;
            }
            hideLoading();
            ToastUtils.show(getContext(), error, 2);
        }

        @Override
        public void showMyDeliveryList(MyDeliveryListModel deliveryList) {
            // The first page replaces the current rows, and later pages are appended to them.
            if (pageIndex == 0) {
                adapter.clear();
            }

            adapter.addAll(deliveryList.getData().getList());

            if (adapter.getCount() > 0) {
                mEmptyView.setVisibility(View.GONE);
                // The footer stays ready for load-more only while fewer rows are shown than the
                // server total. With 20 of 25 rows it is reset, and with 25 of 25 it is hidden.
                if (adapter.getCount() < deliveryList.getData().getTotal()) {
                    mListView.setState(ListLoadState.RESET);
                } else {
                    mListView.setState(ListLoadState.HIDE);
                }
            } else {
                // The empty text appears only when no rows are left after the merge, including
                // after a refresh that returns nothing.
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setText(R.string.search_noresult);
            }

            refreshLayout.stopRefreshing();
            hideLoading();
        }
    };
    /**
     * Taken from the "type" argument and stays 0 when the fragment has no arguments. It is passed
     * unchanged with every request.
     */
    private int listType ;


    /**
     * Stores the type in the arguments so it is read back in onActivityCreated, including after
     * the fragment is recreated.
     */
    public static MyDeliveryListFragment newInstance(int listType) {
        MyDeliveryListFragment instance = new MyDeliveryListFragment();
        Bundle args = new Bundle();
        args.putInt("type", listType);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getArguments()!=null) {
            listType = getArguments().getInt("type");
        }
        // loadData must run first: it creates the adapter that initViews gives to the list, and
        // the presenter that loadMore and refreshData call.
        loadData();
        initViews();

    }

    private void loadData() {

        adapter = new MyDeliveryAdapter2(getContext());
        // the presenter hands itself to viewCallback through setPresenter
        new JobPresenter2(viewCallback,
                new JobApiDelegator(new JobApiImpl(getContext()),
                        new UnsupportedJobApi(getContext())));
        // For the first page pageIndex is 0, which is also what loadMore would compute as
        // pageIndex times pageSize.
        presenter.loadFilteredList("5",pageIndex,pageSize,listType);
        showLoading12();
    }

    private void initViews() {
        scrollBackLayout.init();
        mListView.setAdapter(adapter);
        mListView.setOnListViewLoadMoreListener(this::loadMore);
        mListView.setState(ListLoadState.HIDE);
        mListView.setOnItemClickListener(this::onItemClick);
        if (this.refreshLayout != null) {
            // When the list's parent is a FrameLayout, a handler that also consults canRefresh is
            // installed; otherwise a plain refresh listener is used, which ignores canRefresh.
            if (mListView.getParent() instanceof FrameLayout) {
                refreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        refreshData();
                    }

                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                        // Both the canRefresh hook and the handler's default check must allow the
                        // pull.
                        return canRefresh() && super.checkCanDoRefresh(frame, content, header);
                    }
                });
            } else {
                refreshLayout.setOnRefreshListener(this::refreshData);
            }
        }

    }

    /**
     * Shows the loading footer and sends an offset instead of a page number. For example, the
     * second page has pageIndex 1 and asks for 10 rows starting at offset 10.
     */
    private void loadMore(){
        mListView.setState(ListLoadState.LOADING);
        pageIndex++;
        presenter.loadFilteredList("5",pageIndex*pageSize,pageSize,listType);
    }

    /**
     * Opens the detail screen for the clicked row. The gid and job_id go into the address, whose
     * host depends on the isFeatureDisabledTwo setting, and are also passed separately to
     * JobDetailActivity.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyDeliveryListModel.DataBean.DeliveryBean bean = adapter.getData().get(position);
        String url = "";
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            url = "http://job.test.example/" + bean.getGid() + "/position/detail?job_id=" + bean.getJob_id();
        } else {
            url = "https://job.example/" + bean.getGid() + "/position/detail?job_id=" + bean.getJob_id();
        }

        JobDetailActivity.launch(getContext(), url,bean.getGid(),bean.getJob_id());
    }

    final void refreshData() {
        // Requests only when a network is available; resetting pageIndex makes the result replace
        // the list. Without a network no callback will arrive, so the spinner and loading view are
        // stopped here.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            pageIndex = 0;
            presenter.loadFilteredList("5",pageIndex,pageSize,listType);
        } else {
            ToastUtils.showNetworkError(getContext());
            refreshLayout.stopRefreshing();
            hideLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because the presenter is only assigned through viewCallback.
        if(presenter!=null)presenter.onDestroyView();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_deliverylist;
    }


    /**
     * Hook that subclasses can override to block pull-to-refresh. It is only consulted by the
     * FrameLayout handler.
     */
    protected boolean canRefresh() {
        return true;
    }
}
