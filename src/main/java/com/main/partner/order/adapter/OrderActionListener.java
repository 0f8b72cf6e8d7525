/*
 * Callback for the order list's cancel and pay actions, each call also receiving the row's
 * position.
 */
package com.main.partner.order.adapter;

import com.main.partner.order.mvp.model.OrderListModel;

public interface OrderActionListener {
    void cancelOrder(OrderListModel.DataBean.RowsBean item, int position);

    void payOrder(String orderCode, int productId, String toUserId,int position);
}
