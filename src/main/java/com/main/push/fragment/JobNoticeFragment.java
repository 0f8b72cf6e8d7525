/*
 * Shows a pull-to-refresh list of recruit notices and passes a tapped notice's href to
 * WebViewUtils.openUrl. restoreState creates the notices list, the adapter and a JobPresenter2
 * wired to the anonymous view below, then starts a load. The view callbacks assign the presenter
 * field and push results back into the list. An empty result hides the list and shows the empty
 * view instead, and errors are shown as a toast.
 */
package com.main.push.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.push.adapter.JobAssistantNoticeAdapter;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.RecruitNoticeListResult;
import com.main.world.job.bean.RecruitNoticeUnreadCountResult;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.PullRefreshHandler;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class JobNoticeFragment extends BaseCommonFragment {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(android.R.id.empty)
    CommonEmptyView tvEmpty;

    RecruitPresenter presenter;
    JobAssistantNoticeAdapter adapter;
    /**
     * Created in restoreState and refilled in place by showRecruitNoticeList; the same instance is
     * passed to the adapter constructor.
     */
    List<RecruitNoticeListResult.ListBean> notices;

    private void openNotice(RecruitNoticeListResult.ListBean noticeBean) {
        WebViewUtils.openUrl(getActivity(), noticeBean.getHref());
    }

    @Override
    protected void initData() {
        // adapter is assigned only in restoreState, so this method relies on restoreState having
        // run first.
        this.adapter.setOnItemClickListener(noticeBean -> openNotice(noticeBean));
        this.autoScrollBackLayout.bindScrollView();
        //初始化下拉刷新
        swipeRefreshLayout.setOnRefreshHandler(new PullRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadNotices();
            }
        });

    }

    @Override
    protected void initView() {
        tvEmpty.setText(R.string.message_no_at);
    }

    @Override
    protected void parseArguments(Bundle arguments, Bundle savedInstanceState) {

    }

    /**
     * The presenter field is assigned only through bindPresenter or setPresenter on this object.
     * The JobPresenter2 built with it must therefore supply itself before loadNotices dereferences
     * presenter.
     */
    private JobView2 view = new RecruitViewAdapter() {
        @Override
        public void bindPresenter(RecruitPresenter presenter) {
            JobNoticeFragment.this.presenter = presenter;
        }

        @Override
        public void showRecruitNoticeUnreadCount(RecruitNoticeUnreadCountResult recruitNoticeUnreadCountResult) {

        }

        @Override
        public void showRecruitNoticeList(RecruitNoticeListResult recruitNoticeListResult) {
            swipeRefreshLayout.refreshComplete();//回弹

            // The list is cleared and refilled rather than replaced, keeping the instance given to
            // the adapter. For example, a result of 3 notices leaves exactly 3 entries, which
            // notifyDataSetChanged then redraws.
            notices.clear();
            notices.addAll(recruitNoticeListResult.getList());

            adapter.notifyDataSetChanged();

            // Zero notices swaps the refresh layout for the empty view, and any other count swaps
            // back, so a later non-empty load restores the list.
            if (notices.isEmpty()) {
                tvEmpty.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            } else {
                tvEmpty.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void showError(int code, String error) {
            // As in the success path, the refresh is completed first, then the error text is shown
            // in a toast.
            swipeRefreshLayout.refreshComplete();
            ToastUtils.show(getContext(), error);
        }

        @Override
        public void showFlag(boolean flag) {
            if (flag) {
                showDefaultProgress();
            } else {
                dismissProgress();
            }
        }

        @Override
        public void setPresenter(Object presenter) {
            // The cast throws ClassCastException if the object passed is not a RecruitPresenter.
            bindPresenter((RecruitPresenter) presenter);
        }
    };

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_job_notice;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        notices = new ArrayList<>();
        // The instance is not stored here; presenter is set only if the view callbacks above
        // receive it.
        new JobPresenter2(view, new JobApiDelegator(new JobApiImpl(getActivity()), new UnsupportedJobApi(getActivity())));
        adapter = new JobAssistantNoticeAdapter(notices, getActivity());

        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContent.setAdapter(adapter);

        // Starts the first load immediately, so presenter must already be set by this point.
        loadNotices();

        presenter.hideRetry();
    }

    final void loadNotices() {
        // Both startup and pull-to-refresh go through this single call on the presenter.
        presenter.showRetry();
    }
}
