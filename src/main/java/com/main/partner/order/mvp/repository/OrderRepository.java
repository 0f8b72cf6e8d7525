/*
 * Defines a source of order pages, returned as an observable of OrderListModel.
 */
package com.main.partner.order.mvp.repository;

import com.main.partner.order.mvp.model.OrderListModel;

public interface OrderRepository {

    rx.Observable<OrderListModel> fetchOrders(int deliver_status, int page, int limit, String key);
}
