/*
 * Shows the monthly quota: the remaining balance, a total-and-balance hint and a list of quota
 * items. initViews wires a QuotaPresenter to the callback view and asks it to load, and
 * showQuotaInfo then fills the text views and appends the items to the adapter. onDestroy detaches
 * the presenter if one arrived.
 */
package com.main.disk.file.transfer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.disk.file.transfer.adapter.QuotaAdapter;
import com.main.disk.file.transfer.model.QuotaInfo;
import com.main.partner.vip.vip.contract.QuotaContract;
import com.main.partner.vip.vip.model.QuotaDetailView;
import com.main.partner.vip.vip.mvp.presenter.QuotaPresenter;
import com.oblefen.androidclient.R;

/**
 * 配额明细页面
 */
public class QuotaDetailActivity extends BaseActivity {
    @BindView(R.id.tv_balance_quota_hint)
    TextView tvBalanceQuotaHint;
    @BindView(R.id.tv_balance_quota)
    TextView tvBalanceQuota;
    @BindView(R.id.tv_total_quota)
    TextView tvTotalQuota;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private QuotaContract.Presenter presenter;
    QuotaAdapter adapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, QuotaDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initTitle();
    }

    private void initViews() {
        // the presenter hands itself back through callback.setPresenter
        new QuotaPresenter(this.callback, new QuotaDetailView(this));
        // The adapter is created before loading starts because showQuotaInfo appends to it, and a
        // result delivered at once would otherwise find adapter null.
        adapter = new QuotaAdapter(this);
        presenter.loadQuotaDetail();
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
    }

    private void initTitle() {
        setTitle(R.string.file_quota_of_month);
    }

    /**
     * This field is initialized with the activity object, before onCreate runs, so it is already
     * non-null when it is passed to QuotaPresenter.
     */
    private QuotaContract.QuotaView callback = new QuotaContract.SimpleView() {
        @Override
        public void setPresenter(QuotaContract.Presenter presenter) {
            QuotaDetailActivity.this.presenter = presenter;
        }

        @Override
        public void showQuotaInfo(QuotaInfo quotaInfo) {
            tvBalanceQuota.setText(String.valueOf(quotaInfo.getBalanceCount()));
            // The arguments go in as total, then balance, so a total of 30 and a balance of 12
            // pass (30, 12) to quota_count_hint.
            tvTotalQuota.setText(getString(R.string.quota_count_hint, quotaInfo.getTotalCount(), quotaInfo.getBalanceCount()));
            adapter.addItems(quotaInfo.getItems());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter stays null if setPresenter was never called, which is why this check is
        // needed.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_quota_detail;
    }
}
