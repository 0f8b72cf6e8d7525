/*
 * Implements the order list view with empty bodies, so the attached presenter, loaded orders and
 * errors all reach it and are dropped.
 */
package com.main.partner.order.mvp.contract;

import com.main.partner.order.mvp.model.OrderListModel;

public class OrderListViewImpl implements OrderListView {

    @Override
    public void setPresenter(OrderListPresenter presenter) {
        // Forwards to attachPresenter, which keeps no reference to the presenter.
        attachPresenter((OrderListPresenter) presenter);
    }

    @Override
    public void showError(int errno, String error) {

    }

    public void attachPresenter(OrderListPresenter presenter){

    }

    @Override
    public void showOrders(OrderListModel model) {

    }
}
