/*
 * Receives order-list results from the equity presenter and writes them into the fragment's fields
 * and views. bindPresenter is the only place that sets fragment.presenter. Results are appended to
 * the adapter, and a pending refresh clears it first.
 */
package com.main.world.equity.fragment;

import android.view.View;

import com.main.common.utils.ToastUtils;
import com.main.world.equity.bean.OrderListModel;
import com.main.world.equity.contract.EquityPresenter;
import com.main.world.equity.contract.EquityViewStub;

class OrderListViewCallback extends EquityViewStub {
    final EquityOrderListFragment fragment;

    OrderListViewCallback(EquityOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setPresenter(EquityPresenter object) {
        EquityPresenter presenter = (EquityPresenter) object;
        bindPresenter(presenter);
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);

    }


    @Override
    public void showOrderList(OrderListModel data) {
        OrderListModel.DataBean data2 = data.getData();
        // A refresh result replaces the list: the flag is cleared and the adapter emptied before
        // appending.
        if (fragment.isRefreshing) {
            fragment.isRefreshing = false;
            fragment.adapter.clear();
        }
        fragment.adapter.addItems(data2.getList());
        // The empty layout follows the adapter's total count, not this page, so an empty later
        // page keeps earlier items visible.
        if (fragment.adapter.getItemCount() == 0) {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyLayout.setVisibility(View.GONE);
        }
        fragment.refreshLayout.finishRefresh();
    }

    @Override
    public void bindPresenter(EquityPresenter presenter) {
        fragment.presenter = presenter;
    }

    @Override
    public void showError(int code, String mgs) {
        ToastUtils.show(fragment.getContext(), mgs, 2);
        // Clearing the flag on error means the next successful page is appended rather than
        // replacing the list.
        fragment.isRefreshing = false;
        fragment.refreshLayout.finishRefresh();
    }

}
