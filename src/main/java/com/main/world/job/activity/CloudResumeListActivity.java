package com.main.world.job.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.world.job.adapter.ResumeListAdapter;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.ResumeListModel;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.job.utils.RvLoadMoreListener;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * The user's own resumes (简历库), PAGE_SIZE a page. The select mode is the adapter's: 0 manages
 * the resumes, the others pick one (see ResumeListAdapter).
 */
public class CloudResumeListActivity extends BaseActivity {

    private static final String SELECT_MODE = "select_mode";
    private static final String TITLE = "title";
    private static final int PAGE_SIZE = 20;

    private ResumeListAdapter adapter;
    private RecruitPresenter presenter;
    private boolean hasMore;

    public static void launch(Context context) {
        launch(context, 0, context.getString(R.string.findjob));
    }

    public static void launch(Context context, int selectMode, String title) {
        Intent intent = new Intent(context, CloudResumeListActivity.class);
        intent.putExtra(SELECT_MODE, selectMode);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_cloud_resume_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(TITLE));
        adapter = new ResumeListAdapter(this, getIntent().getIntExtra(SELECT_MODE, 0));
        RecyclerView rvResume = (RecyclerView) findViewById(R.id.rv_resume);
        rvResume.setLayoutManager(new LinearLayoutManager(this));
        rvResume.setAdapter(adapter);
        rvResume.addOnScrollListener(new RvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    hasMore = false;
                    presenter.loadPagedList("", adapter.getItemCount(), PAGE_SIZE);
                }
            }
        });
        // the presenter hands itself back through bindPresenter
        new JobPresenter2(new RecruitViewAdapter() {
            @Override
            public void bindPresenter(RecruitPresenter p) {
                presenter = p;
            }

            @Override
            public void showFlag(boolean loading) {
                if (loading) {
                    showProgressLoading();
                } else {
                    hideProgressLoading();
                }
            }

            @Override
            public void showError(int code, String message) {
                ToastUtils.show(CloudResumeListActivity.this, message);
            }

            @Override
            public void showResumeList(ResumeListModel data) {
                List<ResumeListModel.DataBean.ListBean> list = data.getData() == null ? null : data.getData().getList();
                hasMore = list != null && list.size() >= PAGE_SIZE;
                adapter.appendData(list, hasMore);
            }
        }, new JobApiDelegator(new JobApiImpl(this), new UnsupportedJobApi(this)));
        presenter.loadPagedList("", 0, PAGE_SIZE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }
}
