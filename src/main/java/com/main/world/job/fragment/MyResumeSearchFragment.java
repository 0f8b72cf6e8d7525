/*
 * Shows resume search results in a RecyclerView. search records the keyword, passes it to the
 * adapter and asks the presenter to load matches. The presenter answers through
 * viewListener.showResumeList, which replaces the adapter's items. The presenter field is filled
 * by viewListener when JobPresenter2 is built in onActivityCreated, so search works only after
 * that point.
 */
package com.main.world.job.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.ToastUtils;
import com.main.world.job.adapter.MyResumeSearchAdapter;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.ResumeListModel;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.oblefen.androidclient.R;

import java.util.List;

public class MyResumeSearchFragment extends BaseFragment {
    @BindView(R.id.rv_resume)
    RecyclerView rvResume;

    MyResumeSearchAdapter adapter;
    RecruitPresenter presenter;
    /**
     * Last keyword passed to search; it is stored here as well as in the adapter.
     */
    String keyword;
    /**
     * The most recent state-1 response; each successful result replaces it.
     */
    ResumeListModel resumeListModel;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_my_resume_search;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter hands itself to viewListener through setPresenter
        new JobPresenter2(viewListener, new JobApiDelegator(new JobApiImpl(getContext()), new UnsupportedJobApi(getContext())));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new MyResumeSearchAdapter(getContext());
        rvResume.setLayoutManager(layoutManager);
        rvResume.setAdapter(adapter);
    }

    /**
     * Needs onActivityCreated to have run first, because adapter and presenter are both created
     * there; every call passes the fixed values 0 and 50 to the presenter.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        adapter.setKeyword(keyword);
        presenter.loadPagedList(keyword, 0, 50);
    }

    /**
     * Empties the adapter only; keyword and resumeListModel keep their values.
     */
    public void clearResults() {
        adapter.clearItems();
    }

    JobView2 viewListener = new RecruitViewAdapter() {
        @Override
        public void setPresenter(Object o) {
            bindPresenter((RecruitPresenter) o);
        }

        @Override
        public void showFlag(boolean isLoading) {
            super.showFlag(isLoading);
        }

        @Override
        public void showError(int code, String errMsg) {
            ToastUtils.show(getContext(), errMsg);
        }

        @Override
        public void showResumeList(ResumeListModel data) {
            // State 1 counts as success: items are cleared before appending, so a new search
            // replaces the previous results rather than adding to them. Any other state shows the
            // response's message as a toast.
            if (data.getState() == 1) {
                MyResumeSearchFragment.this.resumeListModel = data;
                List<ResumeListModel.DataBean.ListBean> list = data.getData().getList();
                adapter.clearItems();
                adapter.appendItems(list);
            } else {
                ToastUtils.show(getContext(), data.getMessage());
            }
        }

        @Override
        public void bindPresenter(RecruitPresenter presenter) {
            MyResumeSearchFragment.this.presenter = presenter;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy can run without a presenter ever having been set.
        if (presenter != null) {
            presenter.release();
        }
    }
}
