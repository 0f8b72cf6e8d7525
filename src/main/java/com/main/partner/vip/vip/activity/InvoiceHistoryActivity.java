package com.main.partner.vip.vip.activity;

import android.os.Bundle;
import android.view.View;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.LoadNextListener;
import com.main.life.diary.util.DiaryUtils;
import com.main.partner.vip.vip.adapter.InvoiceHistoryAdapter;
import com.main.partner.vip.vip.api.VipDataSourceImpl;
import com.main.partner.vip.vip.contract.VipListView;
import com.main.partner.vip.vip.contract.VipViewDelegate;
import com.main.partner.vip.vip.mvp.model.InvoiceHistoryListModel;
import com.main.partner.vip.vip.mvp.presenter.VipOrderPresenter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 * The invoices applied for so far (My invoice, history entry), in pages, with pull-to-refresh and
 * load-more. Views are bound by InvoiceHistoryActivity_ViewBinding.
 */
public class InvoiceHistoryActivity extends BaseActivity implements LoadNextListener {

    ListViewExtensionFooter mListView;
    SwipeRefreshLayout mRefreshLayout;
    AutoScrollBackLayout mScrollBackLayout;
    LegendDefaultEmptyView mLayoutEmpty;

    InvoiceHistoryAdapter adapter;
    private VipOrderPresenter presenter;
    int offset;
    /**
     * Number of invoices asked for per page; a shorter page means the list is complete.
     */
    private int pageSize = 20;

    VipListView listener = new VipViewDelegate() {

        @Override
        public void showInvoiceHistory(InvoiceHistoryListModel model) {
            if (model.isState()) {
                if (model.getData() != null && model.getData().getList() != null) {
                    // Offset 0 means a fresh load or refresh, so the list is replaced instead of
                    // appended to.
                    if (offset == 0) {
                        adapter.replaceItems(model.getData().getList());
                    } else {
                        adapter.addItems(model.getData().getList());
                    }
                    mListView.setState(model.getData().getList().size() < pageSize
                            ? ListLoadState.HIDE : ListLoadState.RESET);
                }
            } else {
                ToastUtils.show(InvoiceHistoryActivity.this, model.getMessage(), 2);
            }
            mLayoutEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            mRefreshLayout.finishRefresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        presenter = new VipOrderPresenter(listener, new VipDataSourceImpl(this));
        loadData();
    }

    private void initViews() {
        adapter = new InvoiceHistoryAdapter(this);
        mListView.setState(ListLoadState.HIDE);
        mListView.setAdapter(adapter);
        mListView.setOnListViewLoadMoreListener(this);

        mScrollBackLayout.init();
        mRefreshLayout.setOnRefreshListener(this::loadData);
    }

    /**
     * Restarts from the first page; without a network nothing is sent.
     */
    private void loadData() {
        if (DiaryUtils.ensureNetwork(this)) {
            offset = 0;
            presenter.loadCoinHistory(offset, pageSize);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_invoice_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onLoadNext() {
        if (DiaryUtils.ensureNetwork(this)) {
            // The next page starts at the number of invoices already shown.
            offset = adapter.getCount();
            presenter.loadCoinHistory(offset, pageSize);
            mListView.setState(ListLoadState.LOADING);
        }
    }
}
