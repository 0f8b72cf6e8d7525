/*
 * Shows a paged list of records for one order id, fetched through VipOrderPresenter and rendered
 * by VipBuyRecordAdapter. onCreate reads the id from the launch intent or the saved state, wires
 * the list and pull-to-refresh, then builds the presenter and requests the first page. Replies
 * come back through the listener delegate, which replaces or appends rows depending on offset and
 * sets the footer from the reported total. Reaching the list end calls onLoadNext for the next
 * page, and onDestroy releases the presenter.
 */
package com.main.partner.vip.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.LoadNextListener;
import com.main.life.diary.util.DiaryUtils;
import com.main.partner.vip.vip.adapter.VipBuyRecordAdapter;
import com.main.partner.vip.vip.api.VipDataSourceImpl;
import com.main.partner.vip.vip.contract.VipListView;
import com.main.partner.vip.vip.contract.VipViewDelegate;
import com.main.partner.vip.vip.mvp.model.InvoiceOrderDetailModel;
import com.main.partner.vip.vip.mvp.presenter.VipOrderPresenter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class InvoiceOrderDetailActivity extends BaseActivity implements LoadNextListener{

    @BindView(R.id.list_view)
    ListViewExtensionFooter mListView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout mScrollBackLayout;
    VipBuyRecordAdapter adapter;
    private String orderId;
    private VipOrderPresenter presenter;
    /**
     * offset is the first row index of the latest request, where 0 means the first page. total is
     * the row count from the latest successful reply and stays 0 until one arrives, so onLoadNext
     * does nothing before then.
     */
    int offset, total;
    private int pageSize = 115;

    VipListView listener = new VipViewDelegate() {

        @Override
        public void showInvoiceDetail(InvoiceOrderDetailModel model) {
            if (model.isState()) {
                if (model.getData() != null && model.getData().getOnline() != null) {
                    // A zero offset replaces the rows, so a refresh drops the old list, while a
                    // later page is appended.
                    if (offset == 0) {
                        adapter.replaceItems(model.getData().getOnline());
                    } else {
                        adapter.addItems(model.getData().getOnline());
                    }
                    // getOnline_total must hold a decimal integer string, otherwise parseInt
                    // throws.
                    total = Integer.parseInt(model.getData().getOnline_total());
                    // Example: with 20 rows shown and a total of 50, RESET keeps paging open; once
                    // the count reaches 50 the footer hides.
                    if (adapter.getCount() < total) {
                        mListView.setState(ListLoadState.RESET);
                    } else {
                        mListView.setState(ListLoadState.HIDE);
                    }
                }
            } else {
                ToastUtils.show(InvoiceOrderDetailActivity.this, model.getMessage(), 2);
            }
            // Reached after both the success and the error branch, so the refresh indicator stops
            // either way.
            mRefreshLayout.finishRefresh();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the intent extra on a first start and the saved bundle after recreation; both use
        // the key "id", matching launch and onSaveInstanceState.
        if (savedInstanceState == null) {
            orderId = getIntent().getStringExtra("id");
        } else {//恢复重建
            orderId = savedInstanceState.getString("id");
        }
        // initViews creates the adapter that the listener writes into, so it runs before
        // resetToolbarFocus starts the first load.
        initViews();
        resetToolbarFocus();
    }

    private void resetToolbarFocus() {
        // The presenter delivers its results to listener.
        presenter = new VipOrderPresenter(listener, new VipDataSourceImpl(this));
        loadData();
    }

    private void initViews() {
        adapter = new VipBuyRecordAdapter(this);
        // The footer stays hidden until the first reply sets it from the total.
        mListView.setState(ListLoadState.HIDE);
        mListView.setAdapter(adapter);
        mListView.setOnListViewLoadMoreListener(this);

        mScrollBackLayout.init();
        mRefreshLayout.setOnRefreshListener(this::loadData);
    }

    /**
     * Always restarts from the first page. Without a network nothing is sent, and a running
     * refresh is finished here.
     */
    private void loadData() {
        if (DiaryUtils.ensureNetwork(this)) {
            offset = 0;
            presenter.loadCouponPage(orderId, offset, pageSize);
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_invoice_list;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id", orderId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, InvoiceOrderDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void onLoadNext() {
        if (total > adapter.getCount()) {
            if (DiaryUtils.ensureNetwork(this)) {
                // The next page starts at the current row count, so with 20 rows loaded the offset
                // is 20, and showInvoiceDetail then appends because the offset is non-zero.
                offset = adapter.getCount();
                presenter.loadCouponPage(orderId, offset, pageSize);
                mListView.setState(ListLoadState.LOADING);
            }
        }
    }
}
