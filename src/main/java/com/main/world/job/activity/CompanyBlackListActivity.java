package com.main.world.job.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.world.job.adapter.BlackListClickListener;
import com.main.world.job.adapter.CompanyBlackListAdapter;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.BlackListCompanyModel;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.legend.model.ApiResult;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * The companies the user blocked from seeing the resume, a page of 20 at a time; tapping one asks
 * whether to take it off the list.
 */
public class CompanyBlackListActivity extends BaseActivity {

    private static final int PAGE_SIZE = 20;

    private RecruitPresenter presenter;
    private CompanyBlackListAdapter adapter;
    private boolean hasMore;
    private boolean loading;
    private int removingGid;

    private final RecruitViewAdapter viewCallback = new RecruitViewAdapter() {
        @Override
        public void setPresenter(Object presenter) {
            bindPresenter((RecruitPresenter) presenter);
        }

        @Override
        public void bindPresenter(RecruitPresenter presenter) {
            CompanyBlackListActivity.this.presenter = presenter;
        }

        @Override
        public void showBlackListCompany(BlackListCompanyModel model) {
            loading = false;
            List<BlackListCompanyModel.DataBean.ListBean> list = model.getData().getList();
            hasMore = list != null && list.size() >= PAGE_SIZE;
            adapter.appendCompanies(list, adapter.getCompanyCount() == 0 && (list == null || list.isEmpty()));
        }

        @Override
        public void showSaveResult(ApiResult apiResult) {
            adapter.removeCompany(removingGid);
        }

        @Override
        public void showError(int state, String message) {
            loading = false;
            ToastUtils.show(CompanyBlackListActivity.this, message);
        }
    };

    public static void launch(Context context) {
        Intent intent = new Intent(context, CompanyBlackListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Constructing the presenter hands it back through setPresenter.
        new JobPresenter2(viewCallback, new JobApiDelegator(new JobApiImpl(this), new UnsupportedJobApi(this)));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompanyBlackListAdapter(this);
        adapter.setClickListener(new BlackListClickListener() {
            @Override
            public void onClick(BlackListCompanyModel.DataBean.ListBean bean, int position) {
                confirmRemove(bean);
            }

            @Override
            public void onLongClick(BlackListCompanyModel.DataBean.ListBean bean, int position) {
                confirmRemove(bean);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (hasMore && !loading && !view.canScrollVertically(1)) {
                    loadPage(adapter.getCompanyCount());
                }
            }
        });
        loadPage(0);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_company_black_list;
    }

    private void loadPage(int start) {
        loading = true;
        presenter.resetPage(start, PAGE_SIZE);
    }

    private void confirmRemove(BlackListCompanyModel.DataBean.ListBean bean) {
        new AlertDialog.Builder(this)
                .setTitle(bean.getGroup_name())
                .setMessage(R.string.black_list_remove)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    removingGid = bean.getGid();
                    presenter.checkCompany(String.valueOf(bean.getGid()));
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }
}
