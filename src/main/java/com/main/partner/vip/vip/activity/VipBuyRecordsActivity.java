package com.main.partner.vip.vip.activity;

import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.LoadNextListener;
import com.main.life.diary.util.DiaryUtils;
import com.main.partner.vip.vip.adapter.BuyRecordAdapter;
import com.main.partner.vip.vip.api.VipDataSourceImpl;
import com.main.partner.vip.vip.contract.VipListView;
import com.main.partner.vip.vip.contract.VipViewDelegate;
import com.main.partner.vip.vip.mvp.model.BuyRecordListModel;
import com.main.partner.vip.vip.mvp.presenter.VipOrderPresenter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 * The account's purchase records (VIP package page, records entry), in pages, with
 * pull-to-refresh and load-more.
 */
public class VipBuyRecordsActivity extends BaseActivity implements LoadNextListener {

    ListViewExtensionFooter mListView;
    SwipeRefreshLayout mRefreshLayout;
    AutoScrollBackLayout mScrollBackLayout;
    BuyRecordAdapter adapter;
    private VipOrderPresenter presenter;
    /**
     * The "order_type" extra; the caller that passes none gets 0, the request's plain list.
     */
    private int orderType;
    int offset;
    /**
     * Number of records asked for per page; a shorter page means the list is complete.
     */
    private int pageSize = 20;

    VipListView listener = new VipViewDelegate() {

        @Override
        public void showBuyRecords(BuyRecordListModel model) {
            if (model.isState()) {
                if (model.getData() != null && model.getData().getOrder_list() != null) {
                    // Offset 0 means a fresh load or refresh, so the list is replaced.
                    if (offset == 0) {
                        adapter.replaceItems(model.getData().getOrder_list());
                    } else {
                        adapter.addItems(model.getData().getOrder_list());
                    }
                    mListView.setState(model.getData().getOrder_list().size() < pageSize
                            ? ListLoadState.HIDE : ListLoadState.RESET);
                }
            } else {
                ToastUtils.show(VipBuyRecordsActivity.this, model.getMessage(), 2);
            }
            mRefreshLayout.finishRefresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderType = getIntent().getIntExtra("order_type", 0);
        mListView = findViewById(R.id.list_view);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mScrollBackLayout = findViewById(R.id.scroll_back_layout);
        adapter = new BuyRecordAdapter(this);
        mListView.setState(ListLoadState.HIDE);
        mListView.setAdapter(adapter);
        mListView.setOnListViewLoadMoreListener(this);
        mScrollBackLayout.init();
        mRefreshLayout.setOnRefreshListener(this::loadData);

        presenter = new VipOrderPresenter(listener, new VipDataSourceImpl(this));
        loadData();
    }

    /**
     * Restarts from the first page; without a network nothing is sent. No year filter (0).
     */
    private void loadData() {
        if (DiaryUtils.ensureNetwork(this)) {
            offset = 0;
            presenter.loadProducts(orderType, 0, offset, pageSize);
        } else {
            mRefreshLayout.finishRefresh();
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
            // The next page starts at the number of records already shown.
            offset = adapter.getCount();
            presenter.loadProducts(orderType, 0, offset, pageSize);
            mListView.setState(ListLoadState.LOADING);
        }
    }
}
